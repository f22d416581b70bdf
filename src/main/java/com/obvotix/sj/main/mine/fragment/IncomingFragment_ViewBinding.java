/*
 * Fills the fragment's list and refresh-layout fields from views found in a given layout, and
 * clears them again on unbind.
 */
package com.obvotix.sj.main.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomingFragment_ViewBinding implements Unbinder {
    private IncomingFragment target;

    public IncomingFragment_ViewBinding(IncomingFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing ID or a view of the wrong type fails here, not at
        // first use.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IncomingFragment target = this.target;
        // target is set to null after the first unbind, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
