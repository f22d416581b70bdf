/*
 * Connects FindWorkActivity to its layout. The constructor looks up the required views, stores
 * them in the activity's fields, and routes clicks on five views to onViewClicked. It keeps its
 * own references to the clickable views so that unbind can detach their listeners and null every
 * field. unbind must be called only once per binding.
 */
package com.obvotix.sj.main.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindWorkActivity_ViewBinding implements Unbinder {
  private FindWorkActivity target;

  /**
   * Clickable views are kept here, apart from the activity fields, because ll_search has no field
   * and unbind still needs every view to remove its listener.
   */
  private View view2131297314;

  private View view2131297315;

  private View view2131297501;

  private View view2131296569;

  private View view2131296689;

  @UiThread
  public FindWorkActivity_ViewBinding(FindWorkActivity target) {
    // Without a separate root, lookups start at the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindWorkActivity_ViewBinding(final FindWorkActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // findRequiredView fails at once if the id is missing, and the description names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131297314 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. All five listeners forward to the
    // same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tvClassify' and method 'onViewClicked'");
    target.tvClassify = Utils.castView(view, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_worker_classify, "field 'tvWorkerClassify' and method 'onViewClicked'");
    target.tvWorkerClassify = Utils.castView(view, R.id.tv_worker_classify, "field 'tvWorkerClassify'", TextView.class);
    view2131297501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search bar is only clickable, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindWorkActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvCity = null;
    target.tvClassify = null;
    target.tvWorkerClassify = null;
    target.etSearchContent = null;
    target.ivClean = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131297501.setOnClickListener(null);
    view2131297501 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
  }
}
