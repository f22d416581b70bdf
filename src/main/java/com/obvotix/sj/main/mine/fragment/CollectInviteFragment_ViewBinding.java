/*
 * Connects CollectInviteFragment to its layout: the constructor finds the recycler view, refresh
 * layout, delete bar and count text by id, stores them in the fragment's fields and routes clicks
 * on the delete bar to onViewClicked. unbind undoes this by nulling the fields and detaching the
 * click listener, and it may run only once.
 */
package com.obvotix.sj.main.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectInviteFragment_ViewBinding implements Unbinder {
  private CollectInviteFragment target;

  /**
   * Keeps the delete bar so unbind can remove its click listener.
   */
  private View view2131296659;

  @UiThread
  public CollectInviteFragment_ViewBinding(final CollectInviteFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or of the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view2131296659 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectInviteFragment target = this.target;
    // The first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.llDelete = null;
    target.tvDelete = null;

    view2131296659.setOnClickListener(null);
    view2131296659 = null;
  }
}
