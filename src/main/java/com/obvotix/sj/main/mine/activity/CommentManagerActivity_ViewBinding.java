/*
 * Looks up CommentManagerActivity's tab layout and view pager by id, checks their types and fails
 * with the quoted field name if either is absent. unbind clears both fields and throws if the
 * binding was already cleared.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvotix.sj.R;

public class CommentManagerActivity_ViewBinding implements Unbinder {
  private CommentManagerActivity target;

  public CommentManagerActivity_ViewBinding(CommentManagerActivity target) {
    // When only the activity is given, the search starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentManagerActivity_ViewBinding(CommentManagerActivity target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommentManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewpager = null;
  }
}
