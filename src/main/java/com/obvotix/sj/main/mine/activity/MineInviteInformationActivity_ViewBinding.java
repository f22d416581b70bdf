/*
 * Connects MineInviteInformationActivity to its layout: the constructor looks up five tab
 * TextViews, a RecyclerView and a SmartRefreshLayout under source, writes them into the activity's
 * fields, and sends a tap on any tab to the single method onViewClicked. The tab views are also
 * kept here so that unbind can detach their listeners. The binding must be built after the layout
 * is in place, and unbind may be called only once.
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
 * Binds the status tabs and the post list of MineInviteInformationActivity and the tabs' clicks,
 * and releases them again in unbind().
 */
public class MineInviteInformationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private MineInviteInformationActivity target;

  /**
   * Kept apart from the activity's fields, which unbind nulls first, so the listeners can still be
   * removed afterwards.
   */
  private View viewTvTabAll;
  private View viewTvTabInviting;
  private View viewTvTabExaming;
  private View viewTvTabUnpass;
  private View viewTvTabFilled;

  public MineInviteInformationActivity_ViewBinding(MineInviteInformationActivity target) {
    // Uses the window's decor view as the root, so every view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MineInviteInformationActivity_ViewBinding(final MineInviteInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_tab_all, "field 'tvTabAll' and method 'onViewClicked'");
    target.tvTabAll = Utils.castView(view, R.id.tv_tab_all, "field 'tvTabAll'", TextView.class);
    viewTvTabAll = view;
    // The debouncing listener makes a rapid double tap reach onViewClicked once. All five tabs
    // share onViewClicked, which is passed the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_inviting, "field 'tvTabInviting' and method 'onViewClicked'");
    target.tvTabInviting = Utils.castView(view, R.id.tv_tab_inviting, "field 'tvTabInviting'", TextView.class);
    viewTvTabInviting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_examing, "field 'tvTabExaming' and method 'onViewClicked'");
    target.tvTabExaming = Utils.castView(view, R.id.tv_tab_examing, "field 'tvTabExaming'", TextView.class);
    viewTvTabExaming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_unpass, "field 'tvTabUnpass' and method 'onViewClicked'");
    target.tvTabUnpass = Utils.castView(view, R.id.tv_tab_unpass, "field 'tvTabUnpass'", TextView.class);
    viewTvTabUnpass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_filled, "field 'tvTabFilled' and method 'onViewClicked'");
    target.tvTabFilled = Utils.castView(view, R.id.tv_tab_filled, "field 'tvTabFilled'", TextView.class);
    viewTvTabFilled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks, so no separate view field is kept for them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineInviteInformationActivity target = this.target;
    // A second unbind fails here instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabAll = null;
    target.tvTabInviting = null;
    target.tvTabExaming = null;
    target.tvTabUnpass = null;
    target.tvTabFilled = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Each anonymous listener captured target, so removing the listeners drops that hold on the
    // activity.
    viewTvTabAll.setOnClickListener(null);
    viewTvTabAll = null;
    viewTvTabInviting.setOnClickListener(null);
    viewTvTabInviting = null;
    viewTvTabExaming.setOnClickListener(null);
    viewTvTabExaming = null;
    viewTvTabUnpass.setOnClickListener(null);
    viewTvTabUnpass = null;
    viewTvTabFilled.setOnClickListener(null);
    viewTvTabFilled = null;
  }
}
