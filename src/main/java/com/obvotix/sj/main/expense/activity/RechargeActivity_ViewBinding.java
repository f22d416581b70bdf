/*
 * Looks up RechargeActivity's list, confirm button and two text views by id and forwards confirm
 * taps to onViewClicked. In unbind it nulls them all and removes the listener.
 */
package com.obvotix.sj.main.expense.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewConfirm;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The confirm view is both a bound field and a click target, so it is looked up once, cast,
    // and also kept in viewConfirm for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRechargeInfo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_info, "field 'tvRechargeInfo'", TextView.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // After the first unbind, target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvConfirm = null;
    target.tvRechargeInfo = null;
    target.tvAccountNum = null;

    // The listener is removed through the saved view, since target.tvConfirm was nulled just
    // above.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
