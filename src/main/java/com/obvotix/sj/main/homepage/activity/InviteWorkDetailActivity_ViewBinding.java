/*
 * Looks up the views InviteWorkDetailActivity needs, stores them in the activity's fields, and
 * gives four of them click handlers that all call onViewClicked with the tapped view. The four
 * clickable views are also kept in this object's own fields, so unbind can remove their listeners
 * after the activity's fields are cleared. Construction and unbind form a pair: unbind may run
 * once, and a second call throws.
 */
package com.obvotix.sj.main.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the bottom bar and list views of InviteWorkDetailActivity and routes the four bottom-bar
 * clicks to onViewClicked (written by hand in the form butterknife-compiler generates).
 */
public class InviteWorkDetailActivity_ViewBinding implements Unbinder {
  private InviteWorkDetailActivity target;

  /**
   * Kept apart from target.ll_call_up so the listener can still be removed in unbind after that
   * field is set to null.
   */
  private View llCallUpView;

  private View llShareView;

  private View llCollectView;

  private View tvSeeMoreView;

  public InviteWorkDetailActivity_ViewBinding(InviteWorkDetailActivity target) {
    // Searches from the decor view, so setContentView must already have run; a missing or wrongly
    // typed view makes the lookup throw, with the description string in its message.
    this(target, target.getWindow().getDecorView());
  }

  public InviteWorkDetailActivity_ViewBinding(final InviteWorkDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found as a plain View, cast to its field
    // type, saved for unbind and then given a listener.
    View view;
    target.ivCallUp = Utils.findRequiredViewAsType(source, R.id.iv_call_up, "field 'ivCallUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_up, "field 'll_call_up' and method 'onViewClicked'");
    target.ll_call_up = Utils.castView(view, R.id.ll_call_up, "field 'll_call_up'", LinearLayout.class);
    llCallUpView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four handlers pass the tapped view, so onViewClicked has to tell them apart by the
        // view's id.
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
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectStatus = Utils.findRequiredViewAsType(source, R.id.tv_collect_status, "field 'tvCollectStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore' and method 'onViewClicked'");
    target.tvSeeMore = Utils.castView(view, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    tvSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
    target.llInviteBottom = Utils.findRequiredViewAsType(source, R.id.ll_invite_bottom, "field 'llInviteBottom'", LinearLayout.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SmartRefreshLayout.class);
    target.rl_empty_parent = Utils.findRequiredViewAsType(source, R.id.rl_empty_parent, "field 'rl_empty_parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InviteWorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails at the check above instead of touching fields that
    // are already cleared.
    this.target = null;

    target.ivCallUp = null;
    target.ll_call_up = null;
    target.llShare = null;
    target.llCollect = null;
    target.tvCollectStatus = null;
    target.tvSeeMore = null;
    target.rvInvite = null;
    target.llInviteBottom = null;
    target.sl = null;
    target.rl_empty_parent = null;

    // The listeners capture target, so removing them stops a view that outlives the screen from
    // holding on to the activity.
    llCallUpView.setOnClickListener(null);
    llCallUpView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
  }
}
