/*
 * Connects CommentSendFragment's RecyclerView and SmartRefreshLayout fields to the views with ids
 * recyclerView and refreshLayout in the inflated layout. unbind later clears them. The constructor
 * looks up each required view by id with its expected type. unbind nulls both fields and drops the
 * reference to the fragment.
 */
package com.obvotix.sj.main.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentSendFragment_ViewBinding implements Unbinder {
  private CommentSendFragment target;

  public CommentSendFragment_ViewBinding(CommentSendFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentSendFragment target = this.target;
    // Because target is set to null below, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
