/*
 * Connects SetPayPasswordActivity to its layout: three EditTexts and the send-code TextView go
 * into the activity's fields, and taps on send-code and commit both go to onViewClicked. The two
 * clickable views are kept here so unbind can remove their listeners after it has nulled the
 * activity's fields.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the phone, code and pay password fields of SetPayPasswordActivity and the send-code and
 * commit clicks, and releases them again in unbind().
 */
public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  private View viewTvSendCode;
  private View viewTvCommit;

  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Views without clicks are fetched and cast in one step; a view of another type makes that
    // step throw.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPayPassword = Utils.findRequiredViewAsType(source, R.id.et_pay_password, "field 'etPayPassword'", EditText.class);
    // tv_commit is bound only for its click and has no field in the activity, so unbind clears
    // only its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // this.target was nulled by the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etSmsCode = null;
    target.tvSendCode = null;
    target.etPayPassword = null;

    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
