/*
 * Binds the activity's layout views to its fields and routes clicks on the certificate image, the
 * agreement row and the submit button to onViewClicked. The one-argument constructor looks views
 * up under the window's decor view, the other under any given root. Every lookup is required, so a
 * missing id or a view of the wrong type throws during construction instead of leaving a null
 * field. unbind reverses this by clearing the fields and detaching the listeners, and can succeed
 * only once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class VocationalCertificateActivity_ViewBinding implements Unbinder {
  private VocationalCertificateActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296568;

  private View view2131296638;

  private View view2131297327;

  public VocationalCertificateActivity_ViewBinding(VocationalCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VocationalCertificateActivity_ViewBinding(final VocationalCertificateActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivSample = Utils.findRequiredViewAsType(source, R.id.iv_sample, "field 'ivSample'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_certificate, "field 'ivCertificate' and method 'onViewClicked'");
    target.ivCertificate = Utils.castView(view, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
    view2131296568 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap on submit does not
    // start two uploads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.tvExamineContent = Utils.findRequiredViewAsType(source, R.id.tv_examine_content, "field 'tvExamineContent'", TextView.class);
    target.llExamine = Utils.findRequiredViewAsType(source, R.id.ll_examine, "field 'llExamine'", LinearLayout.class);
    target.commitContent = Utils.findRequiredViewAsType(source, R.id.commit_content, "field 'commitContent'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VocationalCertificateActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSample = null;
    target.ivCertificate = null;
    target.ivAgree = null;
    target.tvExamineContent = null;
    target.llExamine = null;
    target.commitContent = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
