/*
 * Connects CraftsmanCardActivity's fields to its layout views by id. Clicks on the collect, share
 * and call-up rows go to the activity's single onViewClicked, which receives the clicked view so
 * it can tell the rows apart. The three clickable views are also kept here so unbind can detach
 * their listeners. unbind then nulls every field, and it throws IllegalStateException if called a
 * second time.
 */
package com.obvotix.sj.main.craft.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CraftsmanCardActivity_ViewBinding implements Unbinder {
  private CraftsmanCardActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the two fields below serve the
   * same purpose.
   */
  private View llCollectView;

  private View llShareView;

  private View llCallUpView;

  public CraftsmanCardActivity_ViewBinding(CraftsmanCardActivity target) {
    // Binding against the decor view searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CraftsmanCardActivity_ViewBinding(final CraftsmanCardActivity target, View source) {
    this.target = target;

    View view;
    target.rvRecommendCraftsman = Utils.findRequiredViewAsType(source, R.id.rv_recommend_craftsman, "field 'rvRecommendCraftsman'", RecyclerView.class);
    target.llInviteBottom = Utils.findRequiredViewAsType(source, R.id.ll_invite_bottom, "field 'llInviteBottom'", LinearLayout.class);
    target.tvCollectStatus = Utils.findRequiredViewAsType(source, R.id.tv_collect_status, "field 'tvCollectStatus'", TextView.class);
    // An untyped lookup followed by castView keeps the plain view for listener registration and
    // for the cleanup reference.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    // The debounced listener drops a click that arrives right after another, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCallUp = Utils.findRequiredViewAsType(source, R.id.iv_call_up, "field 'ivCallUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_up, "field 'llCallUp' and method 'onViewClicked'");
    target.llCallUp = Utils.castView(view, R.id.ll_call_up, "field 'llCallUp'", LinearLayout.class);
    llCallUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CraftsmanCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of running
    // twice.
    this.target = null;

    target.rvRecommendCraftsman = null;
    target.llInviteBottom = null;
    target.tvCollectStatus = null;
    target.llCollect = null;
    target.llShare = null;
    target.ivCallUp = null;
    target.llCallUp = null;
    target.sl = null;

    // The listeners are removed because each anonymous listener holds the activity through the
    // captured target.
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llCallUpView.setOnClickListener(null);
    llCallUpView = null;
  }
}
