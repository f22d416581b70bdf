/*
 * Looks up RankRuleActivity's two RecyclerViews and its weight TextView by id and assigns them to
 * its fields, searching the window's decor view when no root is given. Construction fails if any
 * view is missing or has another type. unbind clears the stored activity before the fields, so a
 * second call throws IllegalStateException.
 */
package com.obvotix.sj.main.craft.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class RankRuleActivity_ViewBinding implements Unbinder {
  private RankRuleActivity target;

  public RankRuleActivity_ViewBinding(RankRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankRuleActivity_ViewBinding(RankRuleActivity target, View source) {
    this.target = target;

    target.rvRankRuleType = Utils.findRequiredViewAsType(source, R.id.rv_rank_rule_type, "field 'rvRankRuleType'", RecyclerView.class);
    target.rvRankRuleAward = Utils.findRequiredViewAsType(source, R.id.rv_rank_rule_award, "field 'rvRankRuleAward'", RecyclerView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
  }

  @Override
  public void unbind() {
    RankRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankRuleType = null;
    target.rvRankRuleAward = null;
    target.tvWeight = null;
  }
}
