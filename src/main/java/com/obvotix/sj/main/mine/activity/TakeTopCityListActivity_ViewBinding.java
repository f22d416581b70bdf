/*
 * Binds the activity's views by id and sends taps on the confirm and search buttons to
 * onViewClicked, through a debouncing listener that drops rapid repeat clicks. unbind nulls the
 * view fields and detaches both listeners.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class TakeTopCityListActivity_ViewBinding implements Unbinder {
  private TakeTopCityListActivity target;

  private View tvConfirmView;

  private View tvSearchView;

  public TakeTopCityListActivity_ViewBinding(TakeTopCityListActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TakeTopCityListActivity_ViewBinding(final TakeTopCityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the exception message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvSearchCity = Utils.findRequiredViewAsType(source, R.id.rv_search_city, "field 'rvSearchCity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    // The search button has no field; its view is kept only so unbind can detach the listener.
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeTopCityListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.rvCity = null;
    target.llCity = null;
    target.etContent = null;
    target.rvSearchCity = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
