/*
 * Connects a HomePageFragment to the views of its inflated layout. The constructor looks up each
 * required view under source, stores six of them in the fragment's fields, and gives six clickable
 * ones a listener that forwards to target.onViewClicked; unbind reverses both steps. The binding
 * keeps its own reference to every clicked view, so unbind can detach listeners even from views
 * the fragment has no field for. Construction comes first, and unbind may run only once.
 */
package com.obvotix.sj.main.homepage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind call is detected.
     */
    private HomePageFragment target;

    /**
     * Held only so unbind can remove the listener later; three of these views (ll_sign, ll_search,
     * iv_present_bean_close) have no matching field on the fragment.
     */
    private View view7f090152;
    private View view7f090472;
    private View view7f09027c;
    private View view7f0901be;
    private View view7f0901b1;
    private View view7f090153;

    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, so a layout without this view
        // fails at bind time rather than on the first click; the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
        target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        view7f090152 = view;
        // Each listener captures the final target passed to the constructor, which is why unbind
        // must detach it; the debouncing base drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view7f090472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are bound without a listener, so they need no entry among the view
        // fields.
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.rvWorkList = Utils.findRequiredViewAsType(source, R.id.rv_work_list, "field 'rvWorkList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_present_bean, "field 'rlPresentBean' and method 'onViewClicked'");
        target.rlPresentBean = Utils.castView(view, R.id.rl_present_bean, "field 'rlPresentBean'", RelativeLayout.class);
        view7f09027c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for the click only: the view is kept here and is not copied to the fragment.
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
        view7f0901be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        view7f0901b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_present_bean_close, "method 'onViewClicked'");
        view7f090153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the rest of the method can still
        // reach the fragment after this.target is null.
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from holding views after unbind.
        target.ivPortrait = null;
        target.tvLocation = null;
        target.tvWeather = null;
        target.rvWorkList = null;
        target.mRefreshLayout = null;
        target.rlPresentBean = null;

        // Removing each listener breaks the link from the view to the fragment the listener
        // captured; nulling the field afterwards leaves the binding holding no view either.
        view7f090152.setOnClickListener(null);
        view7f090152 = null;
        view7f090472.setOnClickListener(null);
        view7f090472 = null;
        view7f09027c.setOnClickListener(null);
        view7f09027c = null;
        view7f0901be.setOnClickListener(null);
        view7f0901be = null;
        view7f0901b1.setOnClickListener(null);
        view7f0901b1 = null;
        view7f090153.setOnClickListener(null);
        view7f090153 = null;
    }
}
