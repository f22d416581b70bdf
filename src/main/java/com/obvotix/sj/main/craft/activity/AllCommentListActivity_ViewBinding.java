/*
 * Binds AllCommentListActivity's comment RecyclerView by id, from the window's decor view or from
 * a given root. The lookup fails if the view is missing or has another type. unbind clears the
 * reference again, and a second unbind throws IllegalStateException.
 */
package com.obvotix.sj.main.craft.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class AllCommentListActivity_ViewBinding implements Unbinder {
  private AllCommentListActivity target;

  public AllCommentListActivity_ViewBinding(AllCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllCommentListActivity_ViewBinding(AllCommentListActivity target, View source) {
    this.target = target;

    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
  }
}
