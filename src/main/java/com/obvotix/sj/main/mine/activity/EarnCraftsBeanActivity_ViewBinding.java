/*
 * Connects EarnCraftsBeanActivity's three TextViews to the layout by id. Clicks on sign, watch
 * video, recharge and share all go to onViewClicked, which switches on the view id. Each clickable
 * view is also kept in a field here so unbind can detach its listener. tvWatchNum is only looked
 * up and gets no click handling.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class EarnCraftsBeanActivity_ViewBinding implements Unbinder {
  private EarnCraftsBeanActivity target;

  /**
   * These four view references exist only so unbind can remove their listeners. Recharge and share
   * have no field on the activity, so this is the only place they are held.
   */
  private View viewSign;

  private View viewWatchVideo;

  private View viewRecharge;

  private View viewShare;

  public EarnCraftsBeanActivity_ViewBinding(EarnCraftsBeanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarnCraftsBeanActivity_ViewBinding(final EarnCraftsBeanActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because it is both stored as tvSign and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewSign = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_watch_video, "field 'tvWatchVideo' and method 'onViewClicked'");
    target.tvWatchVideo = Utils.castView(view, R.id.tv_watch_video, "field 'tvWatchVideo'", TextView.class);
    viewWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Recharge and share have no activity field. The lookup only requires that the view exists,
    // then attaches the click.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarnCraftsBeanActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSign = null;
    target.tvWatchNum = null;
    target.tvWatchVideo = null;

    // Removing each listener drops the views' references back to the activity through the
    // anonymous click handlers.
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewWatchVideo.setOnClickListener(null);
    viewWatchVideo = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
