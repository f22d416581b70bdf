/*
 * Assigns CommentDetailActivity's four views, the nickname, time, content and portrait, from the
 * view tree by id and type; unbind sets them back to null. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with that field's description.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    target.tvCommentNick = Utils.findRequiredViewAsType(source, R.id.tv_comment_nick, "field 'tvCommentNick'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.ivCommentPortrait = Utils.findRequiredViewAsType(source, R.id.iv_comment_portrait, "field 'ivCommentPortrait'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentNick = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
    target.ivCommentPortrait = null;
  }
}
