// Stand-in for TakePhoto 4 (org.devio.takephoto), which no registry here serves: the storage/camera permissions
// that a pick needs, asked of Android, and the held-back call run once they are granted.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionManager {

    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /** GRANTED, NOT_NEED (a call that picks nothing), or WAIT after asking Android for what is missing. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String methodName = method.getName();
        boolean capture = "onPickFromCapture".equals(methodName);
        if (!capture && !"onPickFromGallery".equals(methodName)) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        boolean storageGranted = activity.checkSelfPermission(STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = !capture || activity.checkSelfPermission(CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (storageGranted && cameraGranted) {
            return TPermissionType.GRANTED;
        }
        ArrayList<String> permissions = new ArrayList<>();
        if (!storageGranted) {
            permissions.add(STORAGE);
        }
        if (!cameraGranted) {
            permissions.add(CAMERA);
        }
        activity.requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        boolean cameraGranted = true;
        boolean storageGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (STORAGE.equals(permissions[i])) {
                    storageGranted = false;
                } else if (CAMERA.equals(permissions[i])) {
                    cameraGranted = false;
                }
            }
        }
        if (cameraGranted && storageGranted) {
            return TPermissionType.GRANTED;
        }
        if (storageGranted) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        return cameraGranted ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.DENIED;
    }

    /** GRANTED runs the held-back call again; a denial reaches the listener as takeFail and a toast. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        // These tips are fixed text in this stub, while the library reads them from its own string
        // resources.
        String tip = null;
        switch (type) {
            case DENIED:
                listener.takeFail(null, tip = "请在设置中允许使用相机和存储权限");
                break;
            case ONLY_CAMERA_DENIED:
                listener.takeFail(null, tip = "请在设置中允许使用相机权限");
                break;
            case ONLY_STORAGE_DENIED:
                listener.takeFail(null, tip = "请在设置中允许使用存储权限");
                break;
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.takeFail(null, tip = "请在设置中允许使用相机和存储权限");
                }
                break;
            default:
                break;
        }
        if (tip != null) {
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
        }
    }
}
