/*
 * Binds TakeTopActivity's annotated view fields to views found by id under a source view. Clicks
 * on the time row and the confirm button are routed to onViewClicked through debouncing listeners.
 * unbind nulls every bound field, detaches both listeners and can run only once per binding.
 */
package com.obvotix.sj.main.mine.activity;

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

public class TakeTopActivity_ViewBinding implements Unbinder {
  private TakeTopActivity target;

  private View llTimeView;

  private View tvConfirmView;

  @UiThread
  public TakeTopActivity_ViewBinding(TakeTopActivity target) {
    // Uses the activity's decor view as the search root, so every bound id must exist in the
    // window's view tree or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeTopActivity_ViewBinding(final TakeTopActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTakeTopTime = Utils.findRequiredViewAsType(source, R.id.tv_take_top_time, "field 'tvTakeTopTime'", TextView.class);
    // The raw view is kept so that unbind can later detach its listener; castView then checks its
    // type for the field.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeView = view;
    // The debouncing listener drops rapid repeat clicks, which helps keep a double tap from
    // sending two confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCostBean = Utils.findRequiredViewAsType(source, R.id.tv_cost_bean, "field 'tvCostBean'", TextView.class);
    target.tvTopRule = Utils.findRequiredViewAsType(source, R.id.tv_top_rule, "field 'tvTopRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeTopActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvTakeTopTime = null;
    target.llTime = null;
    target.tvEndDate = null;
    target.llEndDate = null;
    target.tvConfirm = null;
    target.tvCostBean = null;
    target.tvTopRule = null;

    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
