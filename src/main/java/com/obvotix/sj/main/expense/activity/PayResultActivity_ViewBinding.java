/*
 * Binds the password field and sends taps on the confirm view to onViewClicked; unbind releases
 * both and may be called only once.
 */
package com.obvotix.sj.main.expense.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.password.PasswordView;
import com.obvotix.sj.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View viewConfirm;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", PasswordView.class);
    // The confirm view has no matching field, so it is looked up only to attach the listener and
    // is kept in viewConfirm for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
