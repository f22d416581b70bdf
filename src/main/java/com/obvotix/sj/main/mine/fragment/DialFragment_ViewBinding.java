/*
 * Connects DialFragment's RecyclerView and SmartRefreshLayout fields to the views with ids
 * recyclerView and refreshLayout. unbind later releases them. The constructor finds each required
 * view by id and checks its type. unbind nulls both fields and the stored fragment reference.
 */
package com.obvotix.sj.main.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DialFragment_ViewBinding implements Unbinder {
  private DialFragment target;

  public DialFragment_ViewBinding(DialFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DialFragment target = this.target;
    // Because target is cleared below, a second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
