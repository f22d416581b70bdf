/*
 * Sets the fragment's recyclerView from a given root view and clears it on unbind; unbind may run
 * only once.
 */
package com.obvotix.sj.main.homepage.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

/**
 * Binds the list of OptionsPickerFragment (written by hand in the form butterknife-compiler generates).
 */
public class OptionsPickerFragment_ViewBinding implements Unbinder {
  private OptionsPickerFragment target;

  /**
   * There is only a constructor with an explicit root, so the fragment must pass its inflated
   * view; the lookup throws if that view lacks a RecyclerView with this id.
   */
  public OptionsPickerFragment_ViewBinding(OptionsPickerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OptionsPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
