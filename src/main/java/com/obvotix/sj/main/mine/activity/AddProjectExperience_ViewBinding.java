/*
 * Connects the AddProjectExperience views found under a root view to the activity's fields. Clicks
 * on the start time, the end time and commit all go to the activity's single onViewClicked, which
 * tells them apart by the view it receives. The three clickable views are also kept here, so that
 * unbind() can detach their listeners. unbind() may run only once; afterwards the activity's bound
 * fields are null.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.R;

/**
 * Binds the project form of AddProjectExperience and its date and commit clicks, and releases them
 * again in unbind().
 */
public class AddProjectExperience_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is what makes a second unbind()
   * throw.
   */
  private AddProjectExperience target;

  private View viewTvStartTime;
  private View viewTvEndTime;
  private View viewTvCommit;

  public AddProjectExperience_ViewBinding(AddProjectExperience target) {
    // Searches the activity's whole window, so every id below must be in its content view.
    this(target, target.getWindow().getDecorView());
  }

  public AddProjectExperience_ViewBinding(final AddProjectExperience target, View source) {
    this.target = target;

    View view;
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
    // findRequiredView throws when the id is missing, so a layout without one of these views fails
    // here at construction rather than later on first use.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    // A debouncing listener keeps rapid repeated taps on the same view from all reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etProjectArea = Utils.findRequiredViewAsType(source, R.id.et_project_area, "field 'etProjectArea'", EditText.class);
    target.etProjectDetails = Utils.findRequiredViewAsType(source, R.id.et_project_details, "field 'etProjectDetails'", EditText.class);
    target.imageSelView = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'imageSelView'", ImageSelView.class);
    // Commit gets only a click listener; the activity holds no field for it, so unbind() has
    // nothing to null for it on the target.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddProjectExperience target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above instead of touching
    // views that are already nulled.
    this.target = null;

    target.etProjectName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etProjectArea = null;
    target.etProjectDetails = null;
    target.imageSelView = null;

    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
