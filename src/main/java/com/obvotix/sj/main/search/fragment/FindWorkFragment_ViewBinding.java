/*
 * Connects FindWorkFragment's seven annotated views and its click handler to the inflated layout.
 * The constructor finds each view by id in source, assigns it to the matching fragment field, and
 * routes taps on tv_search and iv_clean_history to onViewClicked. unbind nulls those fields and
 * detaches both listeners, and it can run only once; the fragment's view fields stay null after
 * it.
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

public class FindWorkFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FindWorkFragment target;

  /**
   * Holds the tv_search view so unbind can remove its listener; view7f09013a does this for
   * iv_clean_history.
   */
  private View view7f0904a7;

  private View view7f09013a;

  public FindWorkFragment_ViewBinding(final FindWorkFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type, naming the
    // field in the message.
    target.tfHistory = Utils.findRequiredViewAsType(source, R.id.tf_history, "field 'tfHistory'", TagFlowLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.tfDiscover = Utils.findRequiredViewAsType(source, R.id.tf_discover, "field 'tfDiscover'", TagFlowLayout.class);
    target.llSearchDiscover = Utils.findRequiredViewAsType(source, R.id.ll_search_discover, "field 'llSearchDiscover'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.ll_history_empty, "field 'llHistoryEmpty'", LinearLayout.class);
    target.llDiscoverEmpty = Utils.findRequiredViewAsType(source, R.id.ll_discover_empty, "field 'llDiscoverEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f0904a7 = view;
    // The debouncing listener ignores a repeat tap delivered before the first is handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both clickable views share onViewClicked, which tells them apart by view id.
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
    FindWorkFragment target = this.target;
    // Calling unbind twice throws instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfHistory = null;
    target.llSearchHistory = null;
    target.tfDiscover = null;
    target.llSearchDiscover = null;
    target.etSearchContent = null;
    target.llHistoryEmpty = null;
    target.llDiscoverEmpty = null;

    // Detaching the listeners drops the views' references to the fragment.
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
