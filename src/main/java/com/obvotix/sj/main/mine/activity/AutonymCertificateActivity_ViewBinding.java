/*
 * Connects AutonymCertificateActivity's fields to the views of its layout and sends clicks on the
 * two tabs, the three photo views and the commit button to the activity's single onViewClicked,
 * which tells them apart by view id. The constructor does all lookups at once and fails at the
 * first id that is missing or has the wrong view type. unbind() undoes every field and listener
 * and works exactly once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the two certification forms of AutonymCertificateActivity, their tabs, photos and commit
 * button, and releases them again in unbind().
 */
public class AutonymCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards, which is how a second unbind() is detected.
   */
  private AutonymCertificateActivity target;

  /**
   * The six clickable views are kept here as well as in the target, so their listeners can still
   * be detached after the target's fields are nulled.
   */
  private View viewTvTabPersonal;
  private View viewTvTabCompany;
  private View viewIvIdFront;
  private View viewIvIdBack;
  private View viewIvBusinessLicense;
  private View viewTvCommit;

  /**
   * Binds against the window's decor view, so every id below must already be in the activity's
   * content; call this only after setContentView.
   */
  public AutonymCertificateActivity_ViewBinding(AutonymCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is not under source, and each cast
   * throws if the view has another type; the description string only names the field or method in
   * that error message.
   */
  public AutonymCertificateActivity_ViewBinding(final AutonymCertificateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_personal, "field 'tvTabPersonal' and method 'onViewClicked'");
    target.tvTabPersonal = Utils.castView(view, R.id.tv_tab_personal, "field 'tvTabPersonal'", TextView.class);
    viewTvTabPersonal = view;
    // DebouncingOnClickListener drops taps that arrive before a handled one has finished, so a
    // quick double tap reaches onViewClicked once; all six clickable views share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_company, "field 'tvTabCompany' and method 'onViewClicked'");
    target.tvTabCompany = Utils.castView(view, R.id.tv_tab_company, "field 'tvTabCompany'", TextView.class);
    viewTvTabCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The review banner and its text take no clicks, so they are only looked up and cast.
    target.llExamine = Utils.findRequiredViewAsType(source, R.id.ll_examine, "field 'llExamine'", LinearLayout.class);
    target.tvExamineContent = Utils.findRequiredViewAsType(source, R.id.tv_examine_content, "field 'tvExamineContent'", TextView.class);
    // The personal form: name, ID number, and the two ID card photos bound just below.
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_front, "field 'ivIdFront' and method 'onViewClicked'");
    target.ivIdFront = Utils.castView(view, R.id.iv_id_front, "field 'ivIdFront'", ImageView.class);
    viewIvIdFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_back, "field 'ivIdBack' and method 'onViewClicked'");
    target.ivIdBack = Utils.castView(view, R.id.iv_id_back, "field 'ivIdBack'", ImageView.class);
    viewIvIdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company form: enterprise name, legal name, registration number and the business licence
    // photo.
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.etEnterpriseName = Utils.findRequiredViewAsType(source, R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
    target.etLegalName = Utils.findRequiredViewAsType(source, R.id.et_legal_name, "field 'etLegalName'", EditText.class);
    target.etRegistrId = Utils.findRequiredViewAsType(source, R.id.et_registr_id, "field 'etRegistrId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onViewClicked'");
    target.ivBusinessLicense = Utils.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    viewIvBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field the constructor set and detaches the six click listeners; a second call
   * throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    AutonymCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call fails at the check above.
    this.target = null;

    target.tvTabPersonal = null;
    target.tvTabCompany = null;
    target.llExamine = null;
    target.tvExamineContent = null;
    target.llPersonal = null;
    target.etName = null;
    target.etIdNumber = null;
    target.ivIdFront = null;
    target.ivIdBack = null;
    target.llCompany = null;
    target.etEnterpriseName = null;
    target.etLegalName = null;
    target.etRegistrId = null;
    target.ivBusinessLicense = null;
    target.tvCommit = null;

    // Each anonymous listener captured the final target, so without removing them the views would
    // still reference the activity after unbind.
    viewTvTabPersonal.setOnClickListener(null);
    viewTvTabPersonal = null;
    viewTvTabCompany.setOnClickListener(null);
    viewTvTabCompany = null;
    viewIvIdFront.setOnClickListener(null);
    viewIvIdFront = null;
    viewIvIdBack.setOnClickListener(null);
    viewIvIdBack = null;
    viewIvBusinessLicense.setOnClickListener(null);
    viewIvBusinessLicense = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
