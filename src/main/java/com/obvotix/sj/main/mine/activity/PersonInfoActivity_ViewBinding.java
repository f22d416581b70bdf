/*
 * Connects PersonInfoActivity's fields and click handler to views in its layout, and disconnects
 * them again. The constructor looks up the four display views and the two clickable rows by id,
 * routing both row clicks to onViewClicked, and unbind clears the fields and listeners once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Portrait row, kept so unbind can remove its click listener.
   */
  private View view7f0a01c3;

  /**
   * Nickname row, kept for the same reason.
   */
  private View view7f0a01bf;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_portrait, "method 'onViewClicked'");
    view7f0a01c3 = view;
    // The debouncing listener ignores a click that comes right after another, which limits a
    // double tap from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onViewClicked'");
    view7f0a01bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind call fails here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvNick = null;
    target.tvPhone = null;
    target.tvCity = null;

    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
  }
}
