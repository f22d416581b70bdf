/*
 * Connects CraftsmenInActivity's form fields and buttons to its views: twenty-five views go into
 * the activity's fields, and seven of them also send clicks to onViewClicked. The one-argument
 * constructor searches the whole window, and the two-argument one searches any given root; either
 * must run after the layout is set. The seven clickable views are kept here so unbind() can detach
 * their listeners after the activity's fields are cleared, and unbind() works only once.
 */
package com.obvotix.sj.main.send.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.image.sel.ImageSelView;
import com.obvotix.sj.R;

/**
 * Binds the settle-in form of CraftsmenInActivity and routes its clicks to onViewClicked; unbind()
 * releases them again.
 */
public class CraftsmenInActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so null here means already unbound.
   */
  private CraftsmenInActivity target;

  /**
   * Seven click sources, each also stored in an activity field. They are kept separately because
   * unbind() nulls those fields before removing listeners.
   */
  private View viewIvAvatar;
  private View viewTvConfirm;
  private View viewLlArea;
  private View viewLlType;
  private View viewTvResetBusinessImage;
  private View viewTvGetCode;
  private View viewLlScene;

  /**
   * The decor view is the window's root, so every id in the activity's content layout is reachable
   * from it.
   */
  public CraftsmenInActivity_ViewBinding(CraftsmenInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type, so layout and fields must
   * change together.
   */
  public CraftsmenInActivity_ViewBinding(final CraftsmenInActivity target, View source) {
    this.target = target;

    View view;
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // The avatar is both stored and clickable, and castView confirms it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // tvScene is looked up as an EditText despite its tv prefix, and the cast throws if the layout
    // uses a plain TextView there.
    target.tvScene = Utils.findRequiredViewAsType(source, R.id.tv_scene, "field 'tvScene'", EditText.class);
    // The tag flow view comes from lib_widget, and only its type is checked here.
    target.tfScene = Utils.findRequiredViewAsType(source, R.id.tf_scene, "field 'tfScene'", TagFlowLayout.class);
    target.ivSelectScene = Utils.findRequiredViewAsType(source, R.id.iv_select_scene, "field 'ivSelectScene'", ImageView.class);
    // The whole scene row is the click target, not its icon ivSelectScene, which has no listener.
    view = Utils.findRequiredView(source, R.id.ll_scene, "field 'llScene' and method 'onViewClicked'");
    target.llScene = Utils.castView(view, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    viewLlScene = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etServiceBody = Utils.findRequiredViewAsType(source, R.id.et_service_body, "field 'etServiceBody'", EditText.class);
    // The checkbox gets no listener here; only the field is bound.
    target.checkboxServiceSelected = Utils.findRequiredViewAsType(source, R.id.checkbox_service_selected, "field 'checkboxServiceSelected'", CheckBox.class);
    // The area row is clickable, but the tvArea text above it is not.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    viewLlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_confirm's clicks go to the same onViewClicked as the pickers, and that method tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll content, examine panel and examine text are display-only lookups.
    target.commitContent = Utils.findRequiredViewAsType(source, R.id.commit_content, "field 'commitContent'", NestedScrollView.class);
    target.llExamine = Utils.findRequiredViewAsType(source, R.id.ll_examine, "field 'llExamine'", LinearLayout.class);
    target.tvExamineContent = Utils.findRequiredViewAsType(source, R.id.tv_examine_content, "field 'tvExamineContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image selector is stored without a click listener from this binding.
    target.imageSelView = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'imageSelView'", ImageSelView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_business_image, "field 'tvResetBusinessImage' and method 'onViewClicked'");
    target.tvResetBusinessImage = Utils.castView(view, R.id.tv_reset_business_image, "field 'tvResetBusinessImage'", TextView.class);
    viewTvResetBusinessImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // tv_get_code is stored and clickable, while etPhone and etCode below are plain fields.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", RelativeLayout.class);
  }

  /**
   * Undoes the constructor: fields first, then listeners through the saved views.
   */
  @Override
  public void unbind() {
    CraftsmenInActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-five fields are nulled, so reading one after unbind() gives null.
    target.ivBanner = null;
    target.ivAvatar = null;
    target.etName = null;
    target.tvScene = null;
    target.tfScene = null;
    target.ivSelectScene = null;
    target.llScene = null;
    target.tvArea = null;
    target.etServiceBody = null;
    target.checkboxServiceSelected = null;
    target.llArea = null;
    target.tvConfirm = null;
    target.commitContent = null;
    target.llExamine = null;
    target.tvExamineContent = null;
    target.tvType = null;
    target.llType = null;
    target.imageSelView = null;
    target.tvResetBusinessImage = null;
    target.llService = null;
    target.rlParent = null;
    target.tvGetCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.llCode = null;

    // Listeners are removed through the saved views, since activity fields such as ivAvatar are
    // already null at this point.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlArea.setOnClickListener(null);
    viewLlArea = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewTvResetBusinessImage.setOnClickListener(null);
    viewTvResetBusinessImage = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewLlScene.setOnClickListener(null);
    viewLlScene = null;
  }
}
