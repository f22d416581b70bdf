/*
 * Sets MineCraftsmanCardActivity's recommendation RecyclerView and its SmartRefreshLayout field sl
 * from the layout; a missing id or wrong type throws during construction. There are no click
 * bindings, so unbind() only nulls the two fields, and a second call throws because target is
 * already null.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the recommendation list and refresh layout of MineCraftsmanCardActivity; the header views
 * are looked up by the activity itself.
 */
public class MineCraftsmanCardActivity_ViewBinding implements Unbinder {
  private MineCraftsmanCardActivity target;

  /**
   * Root is the decor view; call after setContentView.
   */
  public MineCraftsmanCardActivity_ViewBinding(MineCraftsmanCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCraftsmanCardActivity_ViewBinding(final MineCraftsmanCardActivity target, View source) {
    this.target = target;

    target.rvRecommendCraftsman = Utils.findRequiredViewAsType(source, R.id.rv_recommend_craftsman, "field 'rvRecommendCraftsman'", RecyclerView.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineCraftsmanCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommendCraftsman = null;
    target.sl = null;
  }
}
