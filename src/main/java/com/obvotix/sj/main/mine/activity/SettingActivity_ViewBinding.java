/*
 * Hooks SettingActivity to its layout. The version TextView is written into the activity, while
 * the five entry rows and the log-out view are bound only for clicks, each passing the tapped view
 * on to onViewClicked. Those six views are held here rather than in the activity because unbind
 * needs them to remove the listeners it installed.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the version text of SettingActivity and routes the clicks of its entries and of the log-
 * out button to onViewClicked; unbind() releases them again.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewRlAccountSafe;
  private View viewRlPaySetting;
  private View viewRlLoginRecord;
  private View viewRlFeedback;
  private View viewRlAboutUs;
  private View viewTvLoginOut;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // tvVersion takes no click, so it is fetched and cast to TextView in one step; a view of
    // another type makes this throw.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Click-only views are fetched as plain View; the text 'method onViewClicked' is what an error
    // for a missing id would name.
    view = Utils.findRequiredView(source, R.id.rl_account_safe, "method 'onViewClicked'");
    viewRlAccountSafe = view;
    // Each listener captures target, so the activity stays reachable from its views until unbind
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_setting, "method 'onViewClicked'");
    viewRlPaySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_record, "method 'onViewClicked'");
    viewRlLoginRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    viewRlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled, so the work below runs once and every later
    // call throws.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // For the click views only the listeners are cleared, since the activity holds no fields for
    // them.
    viewRlAccountSafe.setOnClickListener(null);
    viewRlAccountSafe = null;
    viewRlPaySetting.setOnClickListener(null);
    viewRlPaySetting = null;
    viewRlLoginRecord.setOnClickListener(null);
    viewRlLoginRecord = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlAboutUs.setOnClickListener(null);
    viewRlAboutUs = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
  }
}
