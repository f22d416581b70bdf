/*
 * Finds the withdraw screen's views, assigns them to the activity's fields, and routes clicks on
 * the confirm, record and bind buttons to onViewClicked, which tells them apart by view id. The
 * three clickable views are also kept in this object's own fields. That way unbind can detach
 * their listeners even after clearing the activity's fields.
 */
package com.obvotix.sj.main.expense.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  /**
   * The confirm button, kept so unbind can remove its listener.
   */
  private View view7f090434;

  /**
   * The record button, kept so unbind can remove its listener.
   */
  private View view7f090499;

  /**
   * The bind button, kept so unbind can remove its listener.
   */
  private View view7f09041a;

  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // When only the activity is given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f090434 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    view7f090499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_wx, "field 'tvBindWx' and method 'onViewClicked'");
    target.tvBindWx = Utils.castView(view, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    view7f09041a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvConfirm = null;
    target.tvRecord = null;
    target.tvWithdrawNum = null;
    target.tvBindWx = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view7f090434.setOnClickListener(null);
    view7f090434 = null;
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
    view7f09041a.setOnClickListener(null);
    view7f09041a = null;
  }
}
