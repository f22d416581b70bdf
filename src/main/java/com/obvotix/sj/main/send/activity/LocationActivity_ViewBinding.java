/*
 * Binds LocationActivity's views from a root view: four view fields are looked up by id and cast,
 * and the back, clean and confirm views get debounced click listeners that all call onViewClicked.
 * unbind undoes this once, clearing the activity's fields and detaching those listeners; a second
 * call throws.
 */
package com.obvotix.sj.main.send.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.obvotix.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View rlBackView;

  private View ivCleanView;

  private View tvSureView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field so a missing view or wrong type fails with a readable
    // message.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    // Views bound only for clicks are kept in fields so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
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
    LocationActivity target = this.target;
    // target is nulled on the first call, so this guard makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mapview = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
