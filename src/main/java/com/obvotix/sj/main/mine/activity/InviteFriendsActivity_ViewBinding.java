/*
 * Connects InviteFriendsActivity's six view fields to its layout and sends clicks on the share and
 * poster buttons to its onViewClicked. Those two buttons have no field in the activity, so they
 * are kept only here, for detaching their listeners in unbind(). The constructor fails on the
 * first missing id or wrong type, and a second unbind() throws.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the code, counts and friend list of InviteFriendsActivity and its share and poster clicks,
 * and releases them again in unbind().
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View viewTvInviteShare;
  private View viewTvInvitePoster;

  /**
   * Uses the decor view as the lookup root, so setContentView must already have run.
   */
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    target.tvFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_count, "field 'tvFinishCount'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Lookup without a cast, since the view is needed only for its listener; a missing id throws
    // with this description in the message.
    view = Utils.findRequiredView(source, R.id.tv_invite_share, "method 'onViewClicked'");
    viewTvInviteShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_poster, "method 'onViewClicked'");
    viewTvInvitePoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled right away, so any later call fails at the check below.
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.tvInviteCount = null;
    target.tvFinishCount = null;
    target.tvReward = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Detaching these drops the listeners' references to the activity.
    viewTvInviteShare.setOnClickListener(null);
    viewTvInviteShare = null;
    viewTvInvitePoster.setOnClickListener(null);
    viewTvInvitePoster = null;
  }
}
