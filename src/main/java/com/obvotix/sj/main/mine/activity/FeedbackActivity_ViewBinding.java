/*
 * Connects the fields and submit button of FeedbackActivity to views in its layout, and
 * disconnects them on unbind. Every lookup is required and type-checked, so a missing or wrongly
 * typed view fails when binding instead of later.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View tvSure;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.imageSelView = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'imageSelView'", ImageSelView.class);
    target.tfFeedbackType = Utils.findRequiredViewAsType(source, R.id.tf_feedback_type, "field 'tfFeedbackType'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSure = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbinding a second time throws; clearing the fields and the click listener lets the
    // activity's views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.imageSelView = null;
    target.tfFeedbackType = null;

    tvSure.setOnClickListener(null);
    tvSure = null;
  }
}
