/*
 * Sets the payment password after confirming the user by SMS code. The phone field is prefilled
 * from the "phone" value cached in Hawk; sending a code validates the number, requests an SMS and,
 * on success, disables the send button and starts a 60-second countdown shown on it. Submitting
 * needs a non-empty code and password, posts SET_PAY_PASSWORD_SUCCESS on the event bus and closes
 * the screen. The countdown timer is created lazily, reused for later sends and cancelled in
 * onDestroy.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SetPayPasswordActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_pay_password)
    EditText etPayPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_password);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Shows the phone last cached under "phone"; if nothing was cached, the field is left
        // empty.
        etPhone.setText(Hawk.get("phone"));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("设置支付密码");
    }

    @OnClick({R.id.tv_send_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                String phone = etPhone.getText().toString();
                // An invalid number shows an error toast and sends nothing.
                if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
                    return;
                }
                sendMsg(phone);
                break;
            case R.id.tv_commit:
                // Only emptiness is checked for the code and the password before the request.
                if (TextUtils.isEmpty(etSmsCode.getText().toString())) {
                    ToastUtils.showErrorToast(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etPayPassword.getText().toString())) {
                    ToastUtils.showErrorToast(this, "请输入支付密码");
                    return;
                }
                // Sends the SMS code and the new password; the phone number is not part of this
                // call.
                ApiRequest.setPayPwd(this, new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse response) throws IOException {
                        if (NetUtils.isSuccess(response.getCode())) {
                            ToastUtils.showSuccessToast(SetPayPasswordActivity.this, response.getMsg());
                            // Posts SET_PAY_PASSWORD_SUCCESS with no payload so screens subscribed
                            // to it can react to the new password.
                            EventBus.getDefault().post(new EventMsg(EventMsg.SET_PAY_PASSWORD_SUCCESS, null));
                            finish();
                        } else {
                            NetUtils.loginFailure(SetPayPasswordActivity.this, response.getMsg(), response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.onFailure(SetPayPasswordActivity.this, errorMsg);
                    }
                }, etSmsCode.getText().toString(), etPayPassword.getText().toString());
                break;
        }
    }


    private void sendMsg(String phone) {
        SendMsgReq reqBean = new SendMsgReq();
        reqBean.setPhone(phone);
        // The request carries type code 7 alongside the phone.
        reqBean.setType(7);
        NetUtils.sendMsg(this, reqBean, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The timer is made once and restarted on later sends; the send button stays
                    // disabled while it runs, so a running countdown is never restarted from here.
                    if (myTimeCount == null) {
                        myTimeCount = new MyTimeCount(60000, 1000);
                    }
                    tvSendCode.setEnabled(false);
                    myTimeCount.start();
                    ToastUtils.showSuccessToast(SetPayPasswordActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(SetPayPasswordActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String errorMsg) {
                ToastUtils.showErrorToast(SetPayPasswordActivity.this, errorMsg);
            }
        });

    }

    private MyTimeCount myTimeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from updating tvSendCode after the screen
        // is gone.
        if (null != myTimeCount) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }

    /**
     * Countdown that labels tvSendCode with the seconds left and re-enables it when time runs out.
     */
    class MyTimeCount extends CountDownTimer {

        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the fraction and adding 1 rounds up: 59,990 ms left shows
            // "60s" and 500 ms shows "1s", so the label never reads "0s" before onFinish.
            tvSendCode.setText((millisUntilFinished / 1000 + 1) + "s");

        }

        @Override
        public void onFinish() {
            // Re-enabling here is the only way the send button becomes usable again after a
            // successful send.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("重新获取验证码");
        }
    }
}
