/*
 * Connects ModifyNickActivity to its layout. The constructor looks up the nickname EditText and
 * the two clickable views in the given root, and routes clicks on both to onViewClicked through
 * debouncing listeners. unbind may run only once; it clears the activity field and the listeners.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class ModifyNickActivity_ViewBinding implements Unbinder {
  private ModifyNickActivity target;

  private View view2131296576;

  private View view2131297468;

  public ModifyNickActivity_ViewBinding(ModifyNickActivity target) {
    // With no root given, lookups run against the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
    this.target = target;

    View view;
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    // Kept so unbind can detach this listener later.
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNickActivity target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;

    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131297468.setOnClickListener(null);
    view2131297468 = null;
  }
}
