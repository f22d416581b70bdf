/*
 * Collects a payment password in a PasswordView and, on confirm, returns it to the caller as the
 * password extra with RESULT_OK, then closes.
 */
package com.obvotix.sj.main.expense.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lib_widget.password.PasswordView;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.password)
    PasswordView password;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("输入密码");
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Rejects empty input and anything shorter than six characters; for example, 12345 shows
        // the toast and keeps the screen open, while 123456 is returned.
        if (TextUtils.isEmpty(password.getPassword()) || password.getPassword().length()<6){
            showToast("请输入六位纯数字密码");
        }else {
            Intent intent = new Intent();
            intent.putExtra("password",password.getPassword());
            // The caller receives this result only if it started this screen for a result.
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
