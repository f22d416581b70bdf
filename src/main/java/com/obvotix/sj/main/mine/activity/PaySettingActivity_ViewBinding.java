/*
 * Wires the pay-setting row in the given root to PaySettingActivity.onViewClicked through a
 * debouncing listener; no view fields are set on the activity. The row is kept so unbind can
 * remove its listener, and unbind may run only once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class PaySettingActivity_ViewBinding implements Unbinder {
  private PaySettingActivity target;

  private View view2131296889;

  public PaySettingActivity_ViewBinding(PaySettingActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaySettingActivity_ViewBinding(final PaySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_pay_setting, "method 'onViewClicked'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaySettingActivity target = this.target;
    // Throws on a second call, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296889.setOnClickListener(null);
    view2131296889 = null;
  }
}
