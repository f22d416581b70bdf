/*
 * Wires MineFragment's header and shortcut views. Nine views are stored in the fragment's fields,
 * and twenty-one views, some of them the same ones, get a debouncing listener that calls
 * onViewClicked with the clicked view, so that method must tell them apart by id. Each clickable
 * view is also kept here, because unbind() needs it to detach its listener after the fragment's
 * fields are already cleared. Construction needs the inflated fragment view, and unbind() reverses
 * it once.
 */
package com.obvotix.sj.main.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the user summary views of MineFragment and routes every shortcut's click to onViewClicked;
 * unbind() releases them again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so null marks the bindings as released.
   */
  private MineFragment target;

  /**
   * One reference per clickable view, including those with no fragment field, so each listener can
   * be removed in unbind().
   */
  private View viewTvInviteAll;
  private View viewTvInviting;
  private View viewTvExaming;
  private View viewTvUnpass;
  private View viewTvInviteFilled;
  private View viewTvReleaseInvite;
  private View viewTvInviteFriends;
  private View viewTvGetBeans;
  private View viewTvCollect;
  private View viewTvCommentManager;
  private View viewTvCallRecord;
  private View viewTvVocationalCertificate;
  private View viewTvWallet;
  private View viewTvAutonymAuthentication;
  private View viewTvCraftsmanJoin;
  private View viewIvSetting;
  private View viewTvBusinessCard;
  private View viewIvPortrait;
  private View viewTvNick;
  private View viewTvSchool;
  private View viewIvCraftsmanBusinessCard;

  /**
   * source must be the fragment's inflated root. Every lookup is required, so a layout lacking any
   * of these ids makes the constructor throw.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The portrait is both a field and a click source: findRequiredView fetches the plain View,
    // and castView checks that it is an ImageView before the assignment.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    viewIvPortrait = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the view has run,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname text is clickable as well as stored, so it takes the same two-step lookup as
    // the portrait.
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    viewTvNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four counters are display-only: they get a typed lookup and no listener, so unbind()
    // only nulls them.
    target.tvCfDays = Utils.findRequiredViewAsType(source, R.id.tv_cf_days, "field 'tvCfDays'", TextView.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.tvShowCount = Utils.findRequiredViewAsType(source, R.id.tv_show_count, "field 'tvShowCount'", TextView.class);
    // Stored and clickable. Its listener is removed in unbind() through viewTvCraftsmanJoin, not
    // through the fragment field.
    view = Utils.findRequiredView(source, R.id.tv_craftsman_join, "field 'tvCraftsmanJoin' and method 'onViewClicked'");
    target.tvCraftsmanJoin = Utils.castView(view, R.id.tv_craftsman_join, "field 'tvCraftsmanJoin'", TextView.class);
    viewTvCraftsmanJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the business card entry, and the error description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_business_card, "field 'tvBusinessCard' and method 'onViewClicked'");
    target.tvBusinessCard = Utils.castView(view, R.id.tv_business_card, "field 'tvBusinessCard'", TextView.class);
    viewTvBusinessCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a RelativeLayout. The cast inside the typed lookup throws if the layout declares
    // another type under ll_statistic_data.
    target.llStatisticData = Utils.findRequiredViewAsType(source, R.id.ll_statistic_data, "field 'llStatisticData'", RelativeLayout.class);
    // From here on the views only take clicks: there is no fragment field, and the description
    // names just the method in a missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_invite_all, "method 'onViewClicked'");
    viewTvInviteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each shortcut gets its own listener instance, and all of them call the same onViewClicked
    // with the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_inviting, "method 'onViewClicked'");
    viewTvInviting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // onViewClicked receives the tv_examing view itself, so the fragment must match on its id.
    view = Utils.findRequiredView(source, R.id.tv_examing, "method 'onViewClicked'");
    viewTvExaming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unpass, "method 'onViewClicked'");
    viewTvUnpass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_filled, "method 'onViewClicked'");
    viewTvInviteFilled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_invite, "method 'onViewClicked'");
    viewTvReleaseInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "method 'onViewClicked'");
    viewTvInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_beans, "method 'onViewClicked'");
    viewTvGetBeans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only entries never reach the fragment's fields, so the only handle the fragment has on
    // them is the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_manager, "method 'onViewClicked'");
    viewTvCommentManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_record, "method 'onViewClicked'");
    viewTvCallRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vocational_certificate, "method 'onViewClicked'");
    viewTvVocationalCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    viewTvWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_autonym_authentication, "method 'onViewClicked'");
    viewTvAutonymAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings icon is taken as a plain View here, since only its click is bound and no type
    // check is made.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_school is clickable but, unlike tv_nick, has no field, so the fragment cannot reach it
    // through this binding.
    view = Utils.findRequiredView(source, R.id.tv_school, "method 'onViewClicked'");
    viewTvSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup. If any earlier one threw, none of the following listeners are set and this
    // object is never returned.
    view = Utils.findRequiredView(source, R.id.iv_craftsman_business_card, "method 'onViewClicked'");
    viewIvCraftsmanBusinessCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is read into a local and the field is cleared before any other work, so a repeated
    // call fails here rather than halfway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine stored fields are cleared on the fragment, because the click-only views were
    // never assigned there.
    target.ivPortrait = null;
    target.tvNick = null;
    target.tvCfDays = null;
    target.tvCollectCount = null;
    target.tvShareCount = null;
    target.tvShowCount = null;
    target.tvCraftsmanJoin = null;
    target.tvBusinessCard = null;
    target.llStatisticData = null;

    // Listeners are removed through the saved views, so views that also had a now-cleared field,
    // such as the portrait, still lose theirs. The order differs from binding, but nothing depends
    // on it.
    viewTvInviteAll.setOnClickListener(null);
    viewTvInviteAll = null;
    viewTvInviting.setOnClickListener(null);
    viewTvInviting = null;
    viewTvExaming.setOnClickListener(null);
    viewTvExaming = null;
    viewTvUnpass.setOnClickListener(null);
    viewTvUnpass = null;
    viewTvInviteFilled.setOnClickListener(null);
    viewTvInviteFilled = null;
    viewTvReleaseInvite.setOnClickListener(null);
    viewTvReleaseInvite = null;
    viewTvInviteFriends.setOnClickListener(null);
    viewTvInviteFriends = null;
    viewTvGetBeans.setOnClickListener(null);
    viewTvGetBeans = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvCommentManager.setOnClickListener(null);
    viewTvCommentManager = null;
    viewTvCallRecord.setOnClickListener(null);
    viewTvCallRecord = null;
    viewTvVocationalCertificate.setOnClickListener(null);
    viewTvVocationalCertificate = null;
    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;
    viewTvAutonymAuthentication.setOnClickListener(null);
    viewTvAutonymAuthentication = null;
    viewTvCraftsmanJoin.setOnClickListener(null);
    viewTvCraftsmanJoin = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvBusinessCard.setOnClickListener(null);
    viewTvBusinessCard = null;
    viewIvPortrait.setOnClickListener(null);
    viewIvPortrait = null;
    viewTvNick.setOnClickListener(null);
    viewTvNick = null;
    viewTvSchool.setOnClickListener(null);
    viewTvSchool = null;
    viewIvCraftsmanBusinessCard.setOnClickListener(null);
    viewIvCraftsmanBusinessCard = null;
  }
}
