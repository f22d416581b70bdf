/*
 * Binds SignActivity's eight view fields to views found under the given root and routes clicks on
 * tv_sign and rl_remind to onViewClicked(View) through debouncing listeners. Each listener passes
 * the clicked view, so the shared handler can switch on its id. The one-argument constructor uses
 * the window's decor view as that root. unbind nulls every field and detaches both listeners.
 */
package com.obvotix.sj.main.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lib_widget.button.MySwitchButton;
import com.obvotix.sj.R;

public class SignActivity_ViewBinding implements Unbinder {
    private SignActivity target;

    /**
     * Holds the tv_sign view so unbind can remove its listener; the next field does the same for
     * rl_remind.
     */
    private View view7f0904b8;

    private View view7f09027f;

    public SignActivity_ViewBinding(SignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        target.tvCraftBean = Utils.findRequiredViewAsType(source, R.id.tv_craft_bean, "field 'tvCraftBean'", TextView.class);
        target.rvSignList = Utils.findRequiredViewAsType(source, R.id.rv_sign_list, "field 'rvSignList'", RecyclerView.class);
        target.ivSignedStatus = Utils.findRequiredViewAsType(source, R.id.iv_signed_status, "field 'ivSignedStatus'", ImageView.class);
        target.tvBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_bean_num, "field 'tvBeanNum'", TextView.class);
        target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
        target.sbSignRemind = Utils.findRequiredViewAsType(source, R.id.sb_sign_remind, "field 'sbSignRemind'", MySwitchButton.class);
        // tv_sign is both a bound field and a click target, so it is found once, then cast into
        // the field and given its listener.
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view7f0904b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl7daysItem = Utils.findRequiredViewAsType(source, R.id.rl_7days_item, "field 'rl7daysItem'", RelativeLayout.class);
        // rl_remind has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.rl_remind, "method 'onViewClicked'");
        view7f09027f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SignActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCraftBean = null;
        target.rvSignList = null;
        target.ivSignedStatus = null;
        target.tvBeanNum = null;
        target.tvSignDays = null;
        target.sbSignRemind = null;
        target.tvSign = null;
        target.rl7daysItem = null;

        // Detaching both listeners stops clicks from reaching the activity after unbinding.
        view7f0904b8.setOnClickListener(null);
        view7f0904b8 = null;
        view7f09027f.setOnClickListener(null);
        view7f09027f = null;
    }
}
