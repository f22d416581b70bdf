/*
 * Connects CraftFragment to its layout. The constructor finds each required view in source,
 * assigns it to the fragment's fields, and wires seven clickable views to onViewClicked through
 * debouncing listeners, keeping those views so unbind can detach them. unbind reverses this and
 * may run only once, because it nulls both the fragment's view fields and its own references.
 */
package com.obvotix.sj.main.craft.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CraftFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value means the bindings were already released.
     */
    private CraftFragment target;

    /**
     * Click targets kept only so unbind can remove their listeners.
     */
    private View view7f090139;
    private View view7f09018b;
    private View view7f0901c7;
    private View view7f0901b4;
    private View view7f090157;
    private View view7f0904a7;
    private View view7f090192;

    public CraftFragment_ViewBinding(CraftFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout without one of these views fails at bind time rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'rbCity'", TextView.class);
        target.rbWorkerClassify = Utils.findRequiredViewAsType(source, R.id.rb_worker_classify, "field 'rbWorkerClassify'", TextView.class);
        target.rbSearchType = Utils.findRequiredViewAsType(source, R.id.rb_search_type, "field 'rbSearchType'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TextView.class);
        View view;
        // iv_clean is both a field and a click target, so it is looked up once, cast for the field
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        view7f090139 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These ids have no field, only the shared click handler, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
        view7f09018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_worker_classify, "method 'onViewClicked'");
        view7f0901c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search_type, "method 'onViewClicked'");
        view7f0901b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rank_rule, "method 'onViewClicked'");
        view7f090157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view7f0904a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_craftsman_search, "method 'onViewClicked'");
        view7f090192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CraftFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Leaves the fragment holding no references to views from the released layout.
        target.recyclerView = null;
        target.mRefreshLayout = null;
        target.rbCity = null;
        target.rbWorkerClassify = null;
        target.rbSearchType = null;
        target.etContent = null;
        target.ivClean = null;

        // Each listener is removed before its reference is dropped, so the views no longer lead
        // back to the fragment.
        view7f090139.setOnClickListener(null);
        view7f090139 = null;
        view7f09018b.setOnClickListener(null);
        view7f09018b = null;
        view7f0901c7.setOnClickListener(null);
        view7f0901c7 = null;
        view7f0901b4.setOnClickListener(null);
        view7f0901b4 = null;
        view7f090157.setOnClickListener(null);
        view7f090157 = null;
        view7f0904a7.setOnClickListener(null);
        view7f0904a7 = null;
        view7f090192.setOnClickListener(null);
        view7f090192 = null;
    }
}
