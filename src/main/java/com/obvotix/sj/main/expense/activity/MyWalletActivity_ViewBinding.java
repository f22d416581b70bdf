/*
 * Wires MyWalletActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each view by id and installs the listeners, and unbind clears both, after
 * which the binding cannot be used again.
 */
package com.obvotix.sj.main.expense.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewWithdrawDeposit;
  private View viewRecharge;
  private View viewRecord;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view is not of the requested type, so a
    // renamed id fails here rather than later.
    target.tvRedPackage = Utils.findRequiredViewAsType(source, R.id.tv_red_package, "field 'tvRedPackage'", TextView.class);
    target.tvJd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tvJd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_withdraw_deposit, "field 'llWithdrawDeposit' and method 'onViewClicked'");
    target.llWithdrawDeposit = Utils.castView(view, R.id.ll_withdraw_deposit, "field 'llWithdrawDeposit'", LinearLayout.class);
    // Kept separately from the target field so unbind can still detach the listener after the
    // target's fields are nulled.
    viewWithdrawDeposit = view;
    // All three rows route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedPackage = null;
    target.tvJd = null;
    target.llWithdrawDeposit = null;
    target.llRecharge = null;
    target.llRecord = null;

    viewWithdrawDeposit.setOnClickListener(null);
    viewWithdrawDeposit = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
  }
}
