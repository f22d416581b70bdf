/*
 * Finds the activity's list and refresh layout in a view tree, assigns them to its fields, and
 * clears those fields on unbind.
 */
package com.obvotix.sj.main.expense.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * When only the activity is given, views are searched from its window's decor view.
   */
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // A missing or wrong-typed view throws, naming the field in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
