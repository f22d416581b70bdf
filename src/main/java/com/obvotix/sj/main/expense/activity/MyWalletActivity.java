/*
 * Shows the user's wallet balances, fetched from the server when the screen starts and fetched
 * again whenever a PAY_SUCCESS event arrives on the event bus. Taps on the three rows open the
 * withdraw, recharge and record screens by route path. Registering with EventBus in onCreate and
 * unregistering in onDestroy bracket the period in which payment events refresh the balances.
 */
package com.obvotix.sj.main.expense.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.expense.bean.MyWalletBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_red_package)
    TextView tvRedPackage;
    @BindView(R.id.tv_jd)
    TextView tvJd;
    @BindView(R.id.ll_withdraw_deposit)
    LinearLayout llWithdrawDeposit;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    /**
     * Holds the last successful wallet response; it stays null until the first request succeeds
     * and is replaced on each refresh.
     */
    private MyWalletBean mMyWalletBean;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        queryWalletInfo();
    }

    private void queryWalletInfo() {
        ApiRequest.getMyWallet(this, new MyObserver<BaseResponse<MyWalletBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<MyWalletBean> myWalletBeanBaseResponse) throws IOException {
                // A response with a failing code goes to NetUtils.loginFailure with its message
                // and code, while transport errors land in onFailure and only show a toast.
                if (NetUtils.isSuccess(myWalletBeanBaseResponse.getCode())){
                    mMyWalletBean = myWalletBeanBaseResponse.getData();
                    tvRedPackage.setText(mMyWalletBean.getRedAccount());
                    tvJd.setText(mMyWalletBean.getShunAccount());
                }else {
                    NetUtils.loginFailure(MyWalletActivity.this,myWalletBeanBaseResponse.getMsg(),myWalletBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(MyWalletActivity.this,errorMsg);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does in its onCreate
        // already finds this content view.
        setContentView(R.layout.activity_my_wallet);
        // Registered before super.onCreate so onEvent can receive events from the start; it must
        // stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStatusBar() {
        hideDiver();
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("我的钱包");
    }

    @OnClick({R.id.ll_withdraw_deposit, R.id.ll_recharge, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_withdraw_deposit:
                ARouter.getInstance().build("/app/expense_record_withdraw_deposit").navigation();
                break;
            case R.id.ll_recharge:
                ARouter.getInstance().build("/app/expense_record_recharge").navigation();
                break;
            case R.id.ll_record:
                // The record screen is opened with an int extra named type set to 2; the other two
                // routes pass no extras.
                ARouter.getInstance().build("/app/expense_record").withInt("type", 2).navigation();
                break;
            default:
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg){
        // Only PAY_SUCCESS triggers a reload; every other event type is ignored here.
        if (msg.getType() == EventMsg.PAY_SUCCESS){
            queryWalletInfo();
        }
    }
}
