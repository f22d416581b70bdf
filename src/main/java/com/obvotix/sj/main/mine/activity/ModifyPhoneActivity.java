/*
 * Changes the account's phone number in two verified steps. Each of the two send buttons checks
 * its phone field's format, requests an SMS code with type 6 through NetUtils.sendMsg, and on a
 * success code starts a 60-second countdown that disables that button until it finishes. The
 * commit button checks that all four fields are filled and sends both codes and both numbers
 * through ApiRequest.modifyPhone; success posts UPDATE_USER_INFO on EventBus and closes the
 * screen. The two countdown timers are shared fields, created on the first successful send and
 * cancelled in onDestroy.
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

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.et_old_phone)
    EditText etOldPhone;
    @BindView(R.id.tv_send_old_code)
    TextView tvSendOldCode;
    @BindView(R.id.et_sms_old_code)
    EditText etSmsOldCode;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.tv_send_new_code)
    TextView tvSendNewCode;
    @BindView(R.id.et_sms_new_code)
    EditText etSmsNewCode;
    /**
     * Created lazily on the first successful send and reused for later ones; set back to null in
     * onDestroy.
     */
    private OldCodeCount mOldCodeCount;
    private NewCodeCount mNewCodeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the content view during its own
        // onCreate.
        setContentView(R.layout.activity_modify_phone);
        super.onCreate(savedInstanceState);
    }

    @Override

    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("修改手机号");
    }


    @OnClick({R.id.tv_send_old_code, R.id.tv_send_new_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_old_code:
                sendOldPhoneMessage();
                break;
            case R.id.tv_send_new_code:
                sendNewPhoneMsg();
                break;
            case R.id.tv_commit:
                // Values are taken untrimmed, so a field holding only spaces passes the emptiness
                // checks below.
                String smsOldCode = etSmsOldCode.getText().toString();
                String oldPhone = etOldPhone.getText().toString();
                String smsNewCode = etSmsNewCode.getText().toString();
                String newPhone = etNewPhone.getText().toString();
                // Checked in this order, and only the first missing field is reported, so the user
                // sees one toast per tap.
                if (TextUtils.isEmpty(smsOldCode)) {
                    showToast("请输入旧手机验证码");
                } else if (TextUtils.isEmpty(oldPhone)) {
                    showToast("请输入旧手机号码");
                } else if (TextUtils.isEmpty(smsNewCode)) {
                    showToast("请输入新手机验证码");
                } else if (TextUtils.isEmpty(newPhone)) {
                    showToast("请输入新手机号码");
                } else {
                    ApiRequest.modifyPhone(this, new MyObserver<BaseResponse>(this) {
                        @Override
                        public void onSuccess(BaseResponse response) throws IOException {
                            if (NetUtils.isSuccess(response.getCode())) {
                                ToastUtils.showSuccessToast(ModifyPhoneActivity.this, response.getMsg());
                                EventBus.getDefault().post(new EventMsg(EventMsg.UPDATE_USER_INFO, null));
                                finish();
                            } else {
                                // Non-success codes go to NetUtils.loginFailure with the message
                                // and code rather than to a plain toast.
                                NetUtils.loginFailure(ModifyPhoneActivity.this, response.getMsg(), response.getCode());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtils.onFailure(ModifyPhoneActivity.this, errorMsg);
                        }
                    }, smsNewCode, newPhone, smsOldCode, oldPhone);
                }
                break;
        }
    }


    /**
     * Drives the label of the old-number send button during the wait; it counts down for the time
     * given to the constructor, ticking at the given interval.
     */
    public class OldCodeCount extends CountDownTimer {


        public OldCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded up: 59500 ms left gives 59 + 1 = 60s and 500 ms gives
            // 1s, so the label never reads 0s while ticking.
            tvSendOldCode.setText(((millisUntilFinished / 1000) + 1) + "s");
        }


        @Override
        public void onFinish() {
            // Re-enables the button that sendOldPhoneMessage disabled, allowing a new request.
            tvSendOldCode.setEnabled(true);
            tvSendOldCode.setText("重新获取验证码");
        }
    }

    /**
     * Same countdown as OldCodeCount but bound to the new-number send button, so the two waits run
     * independently.
     */
    public class NewCodeCount extends CountDownTimer {


        public NewCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            tvSendNewCode.setText(((millisUntilFinished / 1000) + 1) + "s");
        }


        @Override
        public void onFinish() {
            tvSendNewCode.setEnabled(true);
            tvSendNewCode.setText("重新获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is gone.
        if (mOldCodeCount != null) {
            mOldCodeCount.cancel();
            mOldCodeCount = null;
        }
        if (mNewCodeCount != null) {
            mNewCodeCount.cancel();
            mNewCodeCount = null;
        }
    }

    private void sendOldPhoneMessage() {
        String phone = etOldPhone.getText().toString();
        // A badly formatted number stops here with an error toast, and no request is made.
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(ModifyPhoneActivity.this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq req = new SendMsgReq();
        req.setPhone(phone);
        // Same request type as sendNewPhoneMsg; only the phone number differs.
        req.setType(6);
        NetUtils.sendMsg(this, req, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The timer object is reused across sends; start() begins the 60000 ms
                    // countdown with 1000 ms ticks.
                    if (mOldCodeCount == null) {
                        mOldCodeCount = new OldCodeCount(60000, 1000);
                    }
                    mOldCodeCount.start();
                    // Disabling the button blocks another send until onFinish re-enables it.
                    tvSendOldCode.setEnabled(false);
                    ToastUtils.showSuccessToast(ModifyPhoneActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(ModifyPhoneActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String error) {
                ToastUtils.showErrorToast(ModifyPhoneActivity.this, error);
            }
        });
    }


    private void sendNewPhoneMsg() {
        String phone = etNewPhone.getText().toString();
        // Same format check as for the old number, applied to the new-number field.
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(ModifyPhoneActivity.this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq req = new SendMsgReq();
        req.setPhone(phone);
        req.setType(6);
        NetUtils.sendMsg(ModifyPhoneActivity.this, req, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // Uses its own timer, so the old-number countdown keeps running unaffected.
                    if (mNewCodeCount == null) {
                        mNewCodeCount = new NewCodeCount(60000, 1000);
                    }
                    mNewCodeCount.start();
                    tvSendNewCode.setEnabled(false);
                    ToastUtils.showSuccessToast(ModifyPhoneActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(ModifyPhoneActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String error) {
                ToastUtils.showErrorToast(ModifyPhoneActivity.this, error);
            }
        });
    }
}
