/*
 * Looks up the activity's tab strip and pager by id and assigns them to its fields. Each view must
 * exist and have the expected type. unbind nulls both fields and the stored target, so a second
 * unbind throws.
 */
package com.obvotix.sj.main.search.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchWorkAndCraftsmanActivity_ViewBinding implements Unbinder {
  private SearchWorkAndCraftsmanActivity target;

  @UiThread
  public SearchWorkAndCraftsmanActivity_ViewBinding(SearchWorkAndCraftsmanActivity target) {
    // The window's decor view is used as the search root, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWorkAndCraftsmanActivity_ViewBinding(SearchWorkAndCraftsmanActivity target,
      View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWorkAndCraftsmanActivity target = this.target;
    // The cleared target marks a binding that has already been released, so calling unbind twice
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
