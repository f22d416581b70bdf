/*
 * Connects BindPhoneActivity's views to its fields and click handler. The constructor finds the
 * two input fields and the send-code label by id, then wires the send-code and submit views to
 * onViewClicked through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view2131297452;

  private View view2131297327;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // When only the activity is given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the layout lacks the id or the
    // view has a different type.
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_new_code, "field 'tvSendNewCode' and method 'onViewClicked'");
    target.tvSendNewCode = Utils.castView(view, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
    // Kept so that unbind can remove the listener later.
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsNewCode = Utils.findRequiredViewAsType(source, R.id.et_sms_new_code, "field 'etSmsNewCode'", EditText.class);
    // The submit view has no field on the activity; only this binding keeps it, for its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPhone = null;
    target.tvSendNewCode = null;
    target.etSmsNewCode = null;

    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
