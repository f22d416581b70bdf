/*
 * Lets the user bind a new phone number in two steps: sendMsgCode checks the number's format and
 * asks the server to text a verification code, then commit sends the code and the number to
 * ApiRequest.bindPhone. Both steps read the same etNewPhone field, so the number can be edited
 * between them. A successful send starts a 60-second NewCodeCount that keeps the send button
 * disabled until it ends. A successful bind posts an EventMsg carrying the new number on the
 * default EventBus and closes the page, and onDestroy cancels any running countdown.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.tv_send_new_code)
    TextView tvSendNewCode;
    @BindView(R.id.et_sms_new_code)
    EditText etSmsNewCode;

    private NewCodeCount mNewCodeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the bound fields are already set when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("绑定手机号");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.tv_send_new_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        // Both clickable views share this handler and the view id picks the step; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.tv_send_new_code:
                sendMsgCode();
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void commit() {
        String code = etSmsNewCode.getText().toString();
        // Declared final so the anonymous observer can still use it when the request returns.
        final String newPhone = etNewPhone.getText().toString();

        // Only emptiness is checked here, and the code is checked first, so with both fields empty
        // the user is asked for the verification code. The phone format check is done only in
        // sendMsgCode.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入手机验证码");
        } else if (TextUtils.isEmpty(newPhone)) {
            showToast("请输入手机号码");
        } else {
            ApiRequest.bindPhone(this, new MyObserver<BaseResponse>(this) {
                @Override
                public void onSuccess(BaseResponse baseResponse) throws IOException {
                    // Reaching onSuccess means a reply arrived, but NetUtils.isSuccess still
                    // decides from its code whether the bind went through; only then is the event
                    // posted and the page finished.
                    if (NetUtils.isSuccess(baseResponse.getCode())) {
                        ToastUtils.showSuccessToast(BindPhoneActivity.this, baseResponse.getMsg());
                        EventBus.getDefault().post(new EventMsg(EventMsg.BIND_PHONE__SUCCESS, newPhone));
                        BindPhoneActivity.this.finish();
                    } else {
                        ToastUtils.showErrorToast(BindPhoneActivity.this, baseResponse.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // Request-level errors land here, apart from a reply that carries a failing
                    // code.
                    ToastUtils.onFailure(BindPhoneActivity.this, errorMsg);
                }
            }, code, newPhone);
        }
    }

    private void sendMsgCode() {
        String phone = etNewPhone.getText().toString();
        // An invalid number is rejected locally with the input_success_phone message, and no
        // request is sent.
        if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            SendMsgReq req = new SendMsgReq();
            req.setPhone(phone);
            // Request type 6 is fixed for this page.
            req.setType(6);
            NetUtils.sendMsg(this, req, new SendMsgListener() {
                @Override
                public void sendMsgSuccess(BaseResponse baseResponse) {
                    if (NetUtils.isSuccess(baseResponse.getCode())) {
                        // The timer is created once and reused by later sends; onDestroy sets it
                        // back to null so the next send creates a new one.
                        if (mNewCodeCount == null) {
                            mNewCodeCount = new NewCodeCount(60000, 1000);
                        }
                        mNewCodeCount.start();
                        // The button stays disabled until NewCodeCount.onFinish re-enables it, so
                        // no new code can be requested during the countdown.
                        tvSendNewCode.setEnabled(false);
                        ToastUtils.showSuccessToast(BindPhoneActivity.this, baseResponse.getMsg());
                    } else {
                        // A failing code is passed with its message to NetUtils.loginFailure
                        // rather than shown as a plain error toast.
                        NetUtils.loginFailure(BindPhoneActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                    }
                }

                @Override
                public void sendMsgError(String msg) {
                    ToastUtils.showErrorToast(BindPhoneActivity.this, msg);
                }
            });
        } else {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tvSendNewCode after the page is gone.
        super.onDestroy();
        if (mNewCodeCount != null) {
            mNewCodeCount.cancel();
            mNewCodeCount = null;
        }
    }

    /**
     * Non-static inner class so its callbacks can reach tvSendNewCode; while it runs it holds a
     * reference to the activity.
     */
    public class NewCodeCount extends CountDownTimer {

        public NewCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 1 after the integer division rounds the remaining seconds up: with 59,400 ms
            // left, 59400 / 1000 = 59 and 59 + 1 shows "60s"; with 400 ms left it shows "1s".
            // Because + groups left to right, the sum is computed before "s" is appended.
            tvSendNewCode.setText(millisUntilFinished / 1000 + 1 + "s");
        }

        @Override
        public void onFinish() {
            // Sending is allowed again and the label changes to "get the code again".
            tvSendNewCode.setEnabled(true);
            tvSendNewCode.setText("重新获取验证码");
        }
    }

}
