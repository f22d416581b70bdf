/*
 * Binds ReleaseRecruitmentActivity's form views from a root view: fourteen fields are looked up by
 * id and cast, and five views get debounced click listeners that all call onViewClicked. Four of
 * the clickable views are also fields, and tv_recognition is clickable only. unbind undoes this
 * once, clearing every field on the activity and detaching each stored listener; a second call
 * throws. The constructor needs every listed id present in the root, or binding fails.
 */
package com.obvotix.sj.main.send.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.button.MySwitchButton;
import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.R;

public class ReleaseRecruitmentActivity_ViewBinding implements Unbinder {
  private ReleaseRecruitmentActivity target;

  private View tvGetCodeView;

  private View etAddressView;

  private View tvConfirmView;

  private View tvWorkerNameView;

  private View recognitionView;

  @UiThread
  public ReleaseRecruitmentActivity_ViewBinding(ReleaseRecruitmentActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseRecruitmentActivity_ViewBinding(final ReleaseRecruitmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // A view that is both a field and clickable is found once as a plain View and then cast, so
    // the same object gets the listener and fills the field.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    // castView checks the type against TextView and names the field in its message if it does not
    // match.
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // Bound as a TextView and given a click listener, like the other clickable fields.
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onViewClicked'");
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", TextView.class);
    etAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_worker_name, "field 'tvWorkerName' and method 'onViewClicked'");
    target.tvWorkerName = Utils.castView(view, R.id.tv_worker_name, "field 'tvWorkerName'", TextView.class);
    tvWorkerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining fields are bound with a single typed lookup because they take no click
    // listener.
    target.mySwitchButton = Utils.findRequiredViewAsType(source, R.id.mySwitchButton, "field 'mySwitchButton'", MySwitchButton.class);
    target.imageSelView = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'imageSelView'", ImageSelView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etRelationPeople = Utils.findRequiredViewAsType(source, R.id.et_relation_people, "field 'etRelationPeople'", EditText.class);
    target.llRelationPeople = Utils.findRequiredViewAsType(source, R.id.ll_relation_people, "field 'llRelationPeople'", LinearLayout.class);
    target.llUploadPics = Utils.findRequiredViewAsType(source, R.id.ll_upload_pics, "field 'llUploadPics'", LinearLayout.class);
    // Only the listener is set here, since this view has no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_recognition, "method 'onViewClicked'");
    recognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseRecruitmentActivity target = this.target;
    // target is nulled on the first call, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.etContent = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.llCode = null;
    target.etAddress = null;
    target.tvConfirm = null;
    target.tvWorkerName = null;
    target.mySwitchButton = null;
    target.imageSelView = null;
    target.llPhone = null;
    target.etRelationPeople = null;
    target.llRelationPeople = null;
    target.llUploadPics = null;

    // Listeners are removed through the stored views, which are then dropped as well.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    etAddressView.setOnClickListener(null);
    etAddressView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvWorkerNameView.setOnClickListener(null);
    tvWorkerNameView = null;
    recognitionView.setOnClickListener(null);
    recognitionView = null;
  }
}
