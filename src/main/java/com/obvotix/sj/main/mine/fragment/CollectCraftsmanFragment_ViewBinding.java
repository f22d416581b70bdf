/*
 * Fills the fragment's list, refresh layout and delete-bar fields from its inflated view and sends
 * delete-bar clicks to onViewClicked. The constructor needs the view to exist already. unbind()
 * clears those fields and the listener, and it may run only once.
 */
package com.obvotix.sj.main.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, refresh layout and delete bar of CollectCraftsmanFragment and the delete bar's
 * click, and releases them again in unbind().
 */
public class CollectCraftsmanFragment_ViewBinding implements Unbinder {
  private CollectCraftsmanFragment target;

  /**
   * Kept only so unbind() can remove the click listener from this same view.
   */
  private View viewLlDelete;

  public CollectCraftsmanFragment_ViewBinding(final CollectCraftsmanFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Throws if ll_delete is missing, and the description string names both the field and the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectCraftsmanFragment target = this.target;
    // A second unbind() fails here, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.llDelete = null;
    target.tvDelete = null;

    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
  }
}
