/*
 * Looks up CommunicateRecordActivity's ViewPager and MagicIndicator by id, stores them in the
 * activity's fields, and nulls them again on unbind. ButterKnife.bind(this) in the activity
 * reaches this class through the one-argument constructor.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommunicateRecordActivity_ViewBinding implements Unbinder {
  private CommunicateRecordActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run, or the
   * required lookups will throw.
   */
  public CommunicateRecordActivity_ViewBinding(CommunicateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunicateRecordActivity_ViewBinding(CommunicateRecordActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    CommunicateRecordActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mMagicIndicator = null;
  }
}
