/*
 * Sets the fragment's recyclerView from a given root view and clears it again on unbind, which may
 * run only once.
 */
package com.obvotix.sj.main.homepage.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the list of SelectWorkerFragment (written by hand in the form butterknife-compiler generates).
 */
public class SelectWorkerFragment_ViewBinding implements Unbinder {
  private SelectWorkerFragment target;

  /**
   * The root must be the fragment's inflated view; if it has no RecyclerView with this id, the
   * required lookup throws.
   */
  public SelectWorkerFragment_ViewBinding(SelectWorkerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectWorkerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any repeated unbind into the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
