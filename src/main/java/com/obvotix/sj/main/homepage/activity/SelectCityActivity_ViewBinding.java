/*
 * Binds SelectCityActivity's four view fields to views found under the given root and routes
 * back-button clicks to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind nulls the fields and detaches the listener.
 */
package com.obvotix.sj.main.homepage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
    private SelectCityActivity target;

    /**
     * Kept so unbind can remove the back button's click listener.
     */
    private View view7f090265;

    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
        this.target = target;

        View view;
        target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvSearchCity = Utils.findRequiredViewAsType(source, R.id.rv_search_city, "field 'rvSearchCity'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        view7f090265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectCityActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentCity = null;
        target.rvCity = null;
        target.etContent = null;
        target.rvSearchCity = null;

        view7f090265.setOnClickListener(null);
        view7f090265 = null;
    }
}
