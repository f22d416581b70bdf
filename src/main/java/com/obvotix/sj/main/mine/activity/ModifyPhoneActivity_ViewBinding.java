/*
 * Connects ModifyPhoneActivity to its layout. The constructor fills the four EditText fields and
 * the two TextView fields from the given root. It also attaches debouncing click listeners that
 * forward the two send buttons and the commit button to onViewClicked. The three clickable views
 * are kept in fields so unbind can detach their listeners; unbind may run only once and nulls
 * every bound field.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View view2131297453;

  private View view2131297452;

  private View view2131297327;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Defaults the lookup root to the window's decor view, which holds the content view once it is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPhone = Utils.findRequiredViewAsType(source, R.id.et_old_phone, "field 'etOldPhone'", EditText.class);
    // This view is both a bound field and a click source, so the one lookup is cast to TextView
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_send_old_code, "field 'tvSendOldCode' and method 'onViewClicked'");
    target.tvSendOldCode = Utils.castView(view, R.id.tv_send_old_code, "field 'tvSendOldCode'", TextView.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsOldCode = Utils.findRequiredViewAsType(source, R.id.et_sms_old_code, "field 'etSmsOldCode'", EditText.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_new_code, "field 'tvSendNewCode' and method 'onViewClicked'");
    target.tvSendNewCode = Utils.castView(view, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsNewCode = Utils.findRequiredViewAsType(source, R.id.et_sms_new_code, "field 'etSmsNewCode'", EditText.class);
    // The commit view is only a click source; no field keeps it on the activity.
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
    ModifyPhoneActivity target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPhone = null;
    target.tvSendOldCode = null;
    target.etSmsOldCode = null;
    target.etNewPhone = null;
    target.tvSendNewCode = null;
    target.etSmsNewCode = null;

    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
