/*
 * Connects ReleaseCommentActivity's seven view fields and its click handler to the layout, and
 * disconnects them again. The constructor finds each view by id, failing if one is absent, and
 * routes clicks on the anonymity row and the commit button to onViewClicked; unbind reverses this
 * once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class ReleaseCommentActivity_ViewBinding implements Unbinder {
  private ReleaseCommentActivity target;

  /**
   * Anonymity row, held so unbind can detach its listener.
   */
  private View view7f0a00ff;

  /**
   * Commit button, held for the same reason.
   */
  private View view7f0a0517;

  public ReleaseCommentActivity_ViewBinding(ReleaseCommentActivity target) {
    // When only the activity is given, ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseCommentActivity_ViewBinding(final ReleaseCommentActivity target, View source) {
    this.target = target;

    View view;
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.tvCommentFontNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_font_num, "field 'tvCommentFontNum'", TextView.class);
    target.ivAnonymity = Utils.findRequiredViewAsType(source, R.id.iv_anonymity, "field 'ivAnonymity'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'tvServiceArea'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_anonymity, "method 'onViewClicked'");
    view7f0a00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view7f0a0517 = view;
    // The debouncing listener ignores a click that comes right after another, which limits
    // duplicate review submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseCommentActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.etCommentContent = null;
    target.tvCommentFontNum = null;
    target.ivAnonymity = null;
    target.tvNick = null;
    target.tvProfession = null;
    target.tvServiceArea = null;
    target.ivPortrait = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
    view7f0a0517.setOnClickListener(null);
    view7f0a0517 = null;
  }
}
