/*
 * Connects EditBaseInfoActivity's form views to the layout by id, fifteen fields in all, and sends
 * clicks on seven views to the activity's single onViewClicked. Views that are both a field and
 * clickable are found once and then cast. The worker type, scene, area, reset image and confirm
 * views are clickable only, with no field on the activity. unbind nulls every field, removes every
 * listener it set, and throws if called again.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.R;

public class EditBaseInfoActivity_ViewBinding implements Unbinder {
  private EditBaseInfoActivity target;

  /**
   * Each of these holds one clicked view for the lifetime of the binding, so unbind can detach
   * exactly the listeners set in the constructor.
   */
  private View viewAvatar;

  private View viewGetCode;

  private View viewWorkerType;

  private View viewScene;

  private View viewArea;

  private View viewResetBusinessImage;

  private View viewConfirm;

  public EditBaseInfoActivity_ViewBinding(EditBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBaseInfoActivity_ViewBinding(final EditBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The avatar view is both stored as ivAvatar and given a listener, so it is fetched with
    // findRequiredView and cast separately.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvWorkerType = Utils.findRequiredViewAsType(source, R.id.tv_worker_type, "field 'tvWorkerType'", TextView.class);
    // The cast here is to EditText, so the layout's tv_scene view must be an EditText for binding
    // to succeed.
    target.tvScene = Utils.findRequiredViewAsType(source, R.id.tv_scene, "field 'tvScene'", EditText.class);
    target.tfScene = Utils.findRequiredViewAsType(source, R.id.tf_scene, "field 'tfScene'", TagFlowLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.checkboxServiceSelected = Utils.findRequiredViewAsType(source, R.id.checkbox_service_selected, "field 'checkboxServiceSelected'", CheckBox.class);
    target.imageSelView = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'imageSelView'", ImageSelView.class);
    target.etServiceBody = Utils.findRequiredViewAsType(source, R.id.et_service_body, "field 'etServiceBody'", EditText.class);
    // The get-code view is handled like the avatar: one lookup feeds both the tvGetCode field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVeryCode = Utils.findRequiredViewAsType(source, R.id.tv_very_code, "field 'tvVeryCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", RelativeLayout.class);
    target.ivSelectScene = Utils.findRequiredViewAsType(source, R.id.iv_select_scene, "field 'ivSelectScene'", ImageView.class);
    // The worker type, scene and area rows have no activity field. Each lookup only checks that
    // the view exists before its click is attached.
    view = Utils.findRequiredView(source, R.id.ll_worker_type, "method 'onViewClicked'");
    viewWorkerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene, "method 'onViewClicked'");
    viewScene = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reset-image and confirm views follow the same pattern: a required lookup, a stored
    // reference, and a debounced click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_reset_business_image, "method 'onViewClicked'");
    viewResetBusinessImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditBaseInfoActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind fail here rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity stops referring to views from
    // the old layout.
    target.etName = null;
    target.ivAvatar = null;
    target.etPhone = null;
    target.tvWorkerType = null;
    target.tvScene = null;
    target.tfScene = null;
    target.tvArea = null;
    target.checkboxServiceSelected = null;
    target.imageSelView = null;
    target.etServiceBody = null;
    target.tvGetCode = null;
    target.tvVeryCode = null;
    target.etCode = null;
    target.llCode = null;
    target.ivSelectScene = null;

    // Each stored view loses its listener, ending the reference from the view back to the
    // activity, and the stored reference is then dropped.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewWorkerType.setOnClickListener(null);
    viewWorkerType = null;
    viewScene.setOnClickListener(null);
    viewScene = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewResetBusinessImage.setOnClickListener(null);
    viewResetBusinessImage = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
