/*
 * Wires AccountSafeActivity to its layout. The two-argument constructor finds the phone and
 * login-time labels and the four clickable rows under the given root, by default the window's
 * decor view, and sends each row's clicks to the activity's onViewClicked. The row views are kept
 * in fields so unbind can detach their listeners. unbind also clears the activity's label fields
 * and may be called only once.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {

    private AccountSafeActivity target;

    private View modifyPasswordView;
    private View modifyPhoneView;
    private View loginRecordView;
    private View deleteAccountView;

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target,View view){
        this.target=target;
        target.tvPhone=Utils.findRequiredViewAsType(view,R.id.tv_phone,"field 'tvPhone'", TextView.class);
        target.tvLoginTime=Utils.findRequiredViewAsType(view,R.id.tv_login_time,"field 'tvLoginTime'", TextView.class);

        // findRequiredView throws if the id is not in the layout, so the layout must contain every
        // bound row; the string names the method for that error.
        modifyPasswordView=Utils.findRequiredView(view,R.id.rl_modify_password,"method 'onViewClicked'");
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
        // once.
        modifyPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        modifyPhoneView=Utils.findRequiredView(view,R.id.rl_modify_phone,"method 'onViewClicked'");
        modifyPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        loginRecordView=Utils.findRequiredView(view,R.id.rl_login_record,"method 'onViewClicked'");
        loginRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        deleteAccountView=Utils.findRequiredView(view,R.id.rl_delete_account,"method 'onViewClicked'");
        deleteAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    public void unbind() {
        AccountSafeActivity target=this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.tvPhone=null;
        target.tvLoginTime=null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the cleared activity.
        modifyPasswordView.setOnClickListener(null);
        modifyPasswordView=null;

        modifyPhoneView.setOnClickListener(null);
        modifyPhoneView=null;

        loginRecordView.setOnClickListener(null);
        loginRecordView=null;

        deleteAccountView.setOnClickListener(null);
        deleteAccountView=null;

    }
}
