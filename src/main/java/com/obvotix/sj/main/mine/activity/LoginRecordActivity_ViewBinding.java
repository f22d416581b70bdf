/*
 * Sets LoginRecordActivity's RecyclerView field from the layout, throwing if the id is missing or
 * is not a RecyclerView, and clears it in unbind(), which throws if called twice.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the record list of LoginRecordActivity and releases it again in unbind().
 */
public class LoginRecordActivity_ViewBinding implements Unbinder {
  private LoginRecordActivity target;

  /**
   * The decor view is the lookup root, so call this after setContentView.
   */
  public LoginRecordActivity_ViewBinding(LoginRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginRecordActivity_ViewBinding(final LoginRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoginRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
