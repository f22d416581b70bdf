/*
 * Connects AvoidFraudActivity's tvContent field to its view and clears it again on unbind.
 */
package com.obvotix.sj.main.homepage.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class AvoidFraudActivity_ViewBinding implements Unbinder {
  private AvoidFraudActivity target;

  public AvoidFraudActivity_ViewBinding(AvoidFraudActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AvoidFraudActivity_ViewBinding(AvoidFraudActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AvoidFraudActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
