/*
 * Binds MessageFragment's view fields from its inflated layout and routes clicks on the
 * clear-unread view to onViewClicked. unbind nulls those fields and detaches the click listener;
 * it may run only once.
 */
package com.obvotix.sj.main.message.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View tvClearUnreadView;

  /**
   * Each required lookup fails if its id is missing from source, and the message names the field
   * it was meant for.
   */
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_clear_unread, "field 'tvClearUnread' and method 'onViewClicked'");
    target.tvClearUnread = Utils.castView(view, R.id.tv_clear_unread, "field 'tvClearUnread'", TextView.class);
    tvClearUnreadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.tvClearUnread = null;
    target.ll_parent = null;
    target.ll_empty = null;

    // Detaching the listener means the view no longer holds the captured fragment.
    tvClearUnreadView.setOnClickListener(null);
    tvClearUnreadView = null;
  }
}
