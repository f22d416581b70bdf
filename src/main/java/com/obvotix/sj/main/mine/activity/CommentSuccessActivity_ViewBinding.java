/*
 * Wires CommentSuccessActivity's back view to onViewClicked through a debouncing click listener
 * and keeps the view so unbind can detach the listener. unbind runs once and throws on a repeat
 * call.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class CommentSuccessActivity_ViewBinding implements Unbinder {
  private CommentSuccessActivity target;

  private View view2131297303;

  public CommentSuccessActivity_ViewBinding(CommentSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentSuccessActivity_ViewBinding(final CommentSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The back view has no field on the activity; a missing id fails with the method description.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view isn't passed on, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297303.setOnClickListener(null);
    view2131297303 = null;
  }
}
