// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2), which no registry here serves:
// Android's own permission check and request, answered through RxJava.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

@SuppressWarnings("deprecation")
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private RxPermissionsFragment mFragment;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Emits true once, if every permission is (or gets) granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Emits one Permission for all of them together. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(Permission::new);
    }

    /**
     * This stub calls checkSelfPermission directly, while the library answers true below Android
     * 6.0 and otherwise asks its fragment.
     */
    public boolean isGranted(String permission) {
        return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This is private here, while the library's requestEach is public.
     */
    private Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.defer(() -> requestImplementation(permissions));
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            if (mActivity.getPackageManager().isPermissionRevokedByPolicy(permission, mActivity.getPackageName())) {
                list.add(Observable.just(new Permission(permission, false)));
                continue;
            }
            RxPermissionsFragment fragment = getFragment();
            PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            getFragment().requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    private RxPermissionsFragment getFragment() {
        if (mFragment == null) {
            FragmentManager fragmentManager = mActivity.getFragmentManager();
            mFragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (mFragment == null) {
                mFragment = new RxPermissionsFragment();
                fragmentManager.beginTransaction().add(mFragment, TAG).commitNow();
            }
        }
        return mFragment;
    }
}
