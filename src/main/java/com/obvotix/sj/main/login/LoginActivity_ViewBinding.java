/*
 * Connects LoginActivity's fields and its single click handler to the views of a layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. For the
 * eight clickable ids it installs a debouncing listener that forwards to onViewClicked. The views
 * that get listeners are also kept in this object's own fields so that unbind can detach them.
 * unbind may run only once: it nulls the activity's fields, removes every listener and drops the
 * stored references.
 */
package com.obvotix.sj.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obvotix.sj.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;
  private View rlWxLoginView;
  private View tvRegisterView;
  private View tvForgetPwdView;
  private View tvGetCodeView;
  private View tvAgreementView;
  private View tvUserView;
  private View protocolClickView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from the layout, and the description string
   * names the field or method in that error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    // For ids that are both a field and a click target, the found view is cast, stored on the
    // activity and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener holds back a burst of rapid taps so they do not all reach
    // onViewClicked at once, which limits duplicate login or code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_login, "field 'rlWxLogin' and method 'onViewClicked'");
    target.rlWxLogin = Utils.castView(view, R.id.rl_wx_login, "field 'rlWxLogin'", RelativeLayout.class);
    rlWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // agree_protocol is only a field; taps reach it through protocol_click_view.
    target.agreeProtocol = Utils.findRequiredViewAsType(source, R.id.agree_protocol, "field 'agreeProtocol'", ImageView.class);
    // tv_agreement, tv_user and protocol_click_view are click targets with no matching field, so
    // only the local reference is kept.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'onViewClicked'");
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_click_view, "method 'onViewClicked'");
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.etPhone = null;
    target.etPwd = null;
    target.rlPwd = null;
    target.etCode = null;
    target.rlCode = null;
    target.tvLogin = null;
    target.rlWxLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.tvGetCode = null;
    target.agreeProtocol = null;

    // Removing each listener releases the anonymous listener's reference to the activity, which is
    // captured as the final target.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    rlWxLoginView.setOnClickListener(null);
    rlWxLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
  }
}
