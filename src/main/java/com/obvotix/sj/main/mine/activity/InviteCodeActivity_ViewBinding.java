/*
 * Looks up the three views that InviteCodeActivity displays and assigns them to its fields, then
 * clears them again on unbind. The lookups are required and type-checked, so a missing view or one
 * of the wrong type throws during binding.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteCodeActivity_ViewBinding(InviteCodeActivity target, View source) {
    this.target = target;

    target.ivInviteCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, "field 'ivInviteCode'", ImageView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteCodeActivity target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInviteCode = null;
    target.ivPortrait = null;
    target.tvNickname = null;
  }
}
