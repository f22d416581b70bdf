/*
 * Connects the recruitment edit form to its activity. The constructor finds each view in the given
 * root and stores it in the activity's fields. It also puts a debouncing listener on the worker
 * name, address, get-code and confirm views. All four call the same target.onViewClicked, so that
 * method must tell the clicks apart by the view's id. unbind() runs once, after construction; it
 * clears the fields and listeners, and a second call throws.
 */
package com.obvotix.sj.main.send.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.R;

/**
 * Binds the post form of EditRecruitmentActivity and its worker, address, code and save clicks,
 * and releases them again in unbind().
 */
public class EditRecruitmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here is how a repeated unbind() is caught.
   */
  private EditRecruitmentActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind() can remove their
   * listeners. tv_confirm has no activity field at all, so viewTvConfirm is its only reference.
   */
  private View viewTvWorkerName;
  private View viewEtAddress;
  private View viewTvGetCode;
  private View viewTvConfirm;

  public EditRecruitmentActivity_ViewBinding(EditRecruitmentActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EditRecruitmentActivity_ViewBinding(final EditRecruitmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout and names the field in its
    // message. A layout that drops any of these views therefore fails here, at bind time.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_worker_name, "field 'tvWorkerName' and method 'onViewClicked'");
    target.tvWorkerName = Utils.castView(view, R.id.tv_worker_name, "field 'tvWorkerName'", TextView.class);
    viewTvWorkerName = view;
    // The debouncing listener ignores further clicks until the main looper runs its re-enable
    // step, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onViewClicked'");
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", TextView.class);
    viewEtAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageSelView = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'imageSelView'", ImageSelView.class);
    target.etRelationPeople = Utils.findRequiredViewAsType(source, R.id.et_relation_people, "field 'etRelationPeople'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditRecruitmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind() fails on the check above instead of touching
    // released views.
    this.target = null;

    target.etTitle = null;
    target.tvWorkerName = null;
    target.etContent = null;
    target.etAddress = null;
    target.imageSelView = null;
    target.etRelationPeople = null;
    target.etPhone = null;
    target.llCode = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    viewTvWorkerName.setOnClickListener(null);
    viewTvWorkerName = null;
    viewEtAddress.setOnClickListener(null);
    viewEtAddress = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
