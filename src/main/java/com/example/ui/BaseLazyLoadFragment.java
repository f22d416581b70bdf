/*
 * Delays a fragment's setup until the user actually sees it, then reports each change in that
 * visibility. onResume, onPause, setUserVisibleHint and onHiddenChanged all feed dispatchVisible,
 * which drops repeats of the last reported state, so subclasses get one setup and callbacks that
 * alternate. mViewCreated and mLoaded belong to the current view and are cleared in onDestroyView,
 * so a recreated view is set up again.
 */
package com.example.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment that builds its view from getLayoutId() (ButterKnife-bound) and runs initView and
 * initData only when it is first seen by the user: resumed, not hidden, and the current page of a
 * ViewPager (user visible hint). After that every change of visibility is reported through
 * callWhenVisible / callWhenInvisible, strictly alternating, starting with visible.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    /**
     * Set in onAttach; it is null before that.
     */
    protected Context mContext;

    /**
     * The view exists (between onCreateView and onDestroyView).
     */
    private boolean mViewCreated;
    /**
     * initView and initData have run for the current view.
     */
    private boolean mLoaded;
    /**
     * The last visibility reported to the subclass.
     */
    private boolean mVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mViewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that a ViewPager preloads is resumed with a false hint, so it does not load here;
        // it loads when setUserVisibleHint later turns true.
        if (isShownToUser()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports invisible; if the fragment was never shown, mVisible is still
        // false and nothing is called.
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; in that case it is only stored, and onResume
        // evaluates it later.
        if (mViewCreated && isResumed()) {
            dispatchVisible(isShownToUser());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mViewCreated && isResumed()) {
            dispatchVisible(isShownToUser());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        // The next view runs initView and initData again; mVisible is already false from the
        // onPause that comes before this.
        mLoaded = false;
    }

    private boolean isShownToUser() {
        return mViewCreated && !isHidden() && getUserVisibleHint();
    }

    private void dispatchVisible(boolean visible) {
        // Repeated states are dropped, which keeps the visible and invisible callbacks
        // alternating.
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLoaded) {
                mLoaded = true;
                initView();
                initData();
            }
            callWhenVisible();
        } else {
            callWhenInvisible();
        }
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected abstract void initData();

    /**
     * The fragment became visible to the user (the first time after initView and initData).
     */
    protected void callWhenVisible() {
    }

    /**
     * The fragment stopped being visible to the user.
     */
    protected void callWhenInvisible() {
    }
}
