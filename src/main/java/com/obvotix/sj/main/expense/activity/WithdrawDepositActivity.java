/*
 * Handles wallet withdrawals. queryWithdrawInfo loads a WithdrawBean holding the balance, the
 * selectable amounts shown in a three-column grid, and the isSet and state flags. The click
 * handler reads those flags and either sends the user to set a pay password, starts WeChat
 * authorization, or opens the password page. That page returns through onActivityResult under
 * request code 10086, which sends the withdrawal for the selected amount. EventBus events reload
 * the bean after a password is set. After a WeChat login they bind the account, reload, and open
 * the password page.
 */
package com.obvotix.sj.main.expense.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.expense.adapter.WithdrawDepositAdapter;
import com.obvotix.sj.main.expense.bean.WithdrawBean;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.login.bean.WxUserInfoBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawDepositActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_withdraw_num)
    TextView tvWithdrawNum;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWx;
    private WithdrawDepositAdapter mAdapter;
    /**
     * Replaced on every successful query, so each reload refreshes the balance, amounts and flags.
     */
    private WithdrawBean mWithdrawBean;

    @Override
    protected void initData() {
        queryWithdrawInfo();
    }

    private void queryWithdrawInfo() {
        ApiRequest.withdrawInfo(this, new MyObserver<BaseResponse<WithdrawBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<WithdrawBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The confirm and bind click handlers read this bean, so they do nothing until
                    // this request has succeeded.
                    mWithdrawBean = response.getData();
                    tvWithdrawNum.setText(mWithdrawBean.getMyWalletAccount() + "元");
                    // setNewData swaps the grid's amounts for the server's list.
                    mAdapter.setNewData(mWithdrawBean.getWithdrawSum());
                    // The bind button is shown only while state is 0.
                    tvBindWx.setVisibility(mWithdrawBean.getState() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    NetUtils.loginFailure(WithdrawDepositActivity.this,response.getMsg() , response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                ToastUtils.onFailure(WithdrawDepositActivity.this, s);
            }
        });
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new WithdrawDepositAdapter(R.layout.item_withdraw_deposit, new ArrayList<>());
        mAdapter.bindToRecyclerView(rv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_deposit);
        // Registered before super.onCreate and unregistered in onDestroy, so onEvent receives
        // events throughout the activity's life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("提现到微信");
    }


    @OnClick({R.id.tv_confirm, R.id.tv_record, R.id.tv_bind_wx})
    public void onViewClicked(View view) {
        // Until the bean has loaded, only the record button acts, because the other two branches
        // read the bean.
        if (mWithdrawBean == null && view.getId() != R.id.tv_record) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bind_wx:
                if (mWithdrawBean.getState() == 0) {
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    // Without the WeChat app installed the authorization request is not sent, and
                    // a toast is shown instead.
                    if (!wxapi.isWXAppInstalled()) {
                        ToastUtils.onFailure(this, "您还没有安装微信");
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxapi.sendReq(req);
                }
                break;
            case R.id.tv_confirm:
                // Checked in order: missing pay password first, then state 0, then the password
                // page. Example: isSet 1 and state 0 starts WeChat authorization rather than
                // asking for the password.
                if (mWithdrawBean.getIsSet() == 0) {
                    DialogUtil.showDialog("温馨提示", "你还没设置过设置密码", "去设置", v -> {
                        // onEvent reloads the bean on SET_PAY_PASSWORD_SUCCESS, so isSet is
                        // refreshed after the password is set.
                        ARouter.getInstance().build(Uri.parse("/app/set_pay_password")).navigation();
                    }, this, true);
                } else if (mWithdrawBean.getState() == 0) {
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    if (!wxapi.isWXAppInstalled()) {
                        ToastUtils.onFailure(this, "您还没有安装微信");
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxapi.sendReq(req);
                } else {
                    // The entered password comes back to onActivityResult under request code
                    // 10086.
                    ARouter.getInstance().build("/app/withdraw_password").navigation(this, 10086);
                }
                break;
            case R.id.tv_record:
                // Opens the record list as type 1.
                ARouter.getInstance().build("/app/expense_record").withInt("type", 1).navigation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A withdrawal starts only for an OK result of request 10086 that carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086 && data != null) {
            String pwd = data.getStringExtra("password");
            // The amount is the grid entry at the adapter's selected position. Example: position 1
            // of [10, 50, 100] sends 50.
            int count = mAdapter.getData().get(mAdapter.getSelectedPosition());
            ApiRequest.withdrawal(this, new MyObserver<BaseResponse>(this) {
                @Override
                public void onSuccess(BaseResponse response) throws IOException {
                    if (NetUtils.isSuccess(response.getCode())) {
                        // Only the server message is shown. The bean is not reloaded here, so the
                        // balance text keeps its earlier value.
                        ToastUtils.showSuccessToast(WithdrawDepositActivity.this, response.getMsg());
                    } else {
                        NetUtils.loginFailure(WithdrawDepositActivity.this,response.getMsg() , response.getCode());
                    }
                }

                @Override
                public void onFailure(Throwable e, String s) {
                    ToastUtils.onFailure(WithdrawDepositActivity.this, s);
                }
            }, count, pwd);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Reloads the bean so isSet reflects the new password.
        if (msg.getType() == EventMsg.SET_PAY_PASSWORD_SUCCESS) {
            queryWithdrawInfo();
        } else if (msg.getType() == EventMsg.WX_LOGIN) {
            //重新查询WithdrawInfo值
            WxUserInfoBean bean = (WxUserInfoBean) msg.getObject();
            ApiRequest.bindWx(this, new MyObserver<BaseResponse<UserInfoBean>>(this) {
                @Override
                public void onSuccess(BaseResponse<UserInfoBean> response) throws IOException {
                    if (NetUtils.isSuccess(response.getCode())) {
                        ToastUtils.showSuccessToast(WithdrawDepositActivity.this, response.getMsg());
                        // After binding, the bean is reloaded and the password page opens at once,
                        // continuing the withdrawal without another tap.
                        queryWithdrawInfo();
                        ARouter.getInstance().build("/app/withdraw_password").navigation(WithdrawDepositActivity.this, 10086);
                    } else {
                        NetUtils.loginFailure(WithdrawDepositActivity.this, response.getMsg(), response.getCode());
                    }
                }

                @Override
                public void onFailure(Throwable e, String s) {
                    ToastUtils.showErrorToast(WithdrawDepositActivity.this, s);
                }
            }, bean);
        }
    }
}
