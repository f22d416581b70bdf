/*
 * Connects FindCraftsmanFragment's annotated fields and click handler to views in the inflated
 * layout. The constructor finds six views by id in source, assigns them to the fragment, and
 * routes taps on tv_search and iv_clean_history to onViewClicked. unbind undoes this, so the
 * fragment's view fields are null before the constructor runs and again after unbind.
 */
package com.obvotix.sj.main.search.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.obvotix.sj.R;

public class FindCraftsmanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FindCraftsmanFragment target;

  /**
   * Kept so unbind can detach the tv_search listener; view7f09013a does the same for
   * iv_clean_history.
   */
  private View view7f0904a7;

  private View view7f09013a;

  public FindCraftsmanFragment_ViewBinding(final FindCraftsmanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tfScene = Utils.findRequiredViewAsType(source, R.id.tf_scene, "field 'tfScene'", TagFlowLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.llDiscoverEmpty = Utils.findRequiredViewAsType(source, R.id.ll_discover_empty, "field 'llDiscoverEmpty'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.tfHistory = Utils.findRequiredViewAsType(source, R.id.tf_history, "field 'tfHistory'", TagFlowLayout.class);
    target.llHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.ll_history_empty, "field 'llHistoryEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f0904a7 = view;
    // The debouncing listener ignores a repeat tap that arrives before the first is handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_history, "method 'onViewClicked'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindCraftsmanFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfScene = null;
    target.llSearchHistory = null;
    target.llDiscoverEmpty = null;
    target.etSearchContent = null;
    target.tfHistory = null;
    target.llHistoryEmpty = null;

    // Removing the listeners stops the views from holding the fragment after unbinding.
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
