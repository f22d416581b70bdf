/*
 * Runs a wallet top-up paid through WeChat. On start it loads the recharge options, the
 * description lines and the current balance into the views. On confirm it asks the server to
 * create a recharge order, then asks for WeChat payment parameters for that order and the selected
 * amount, then hands a payment request to the WeChat app. A PAY_SUCCESS event on the event bus
 * reloads the data so the balance shown is current. The adapter's selected position is the shared
 * state that both the order request and the payment request read.
 */
package com.obvotix.sj.main.expense.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.expense.adapter.RechargeAdapter;
import com.obvotix.sj.main.expense.bean.RechargeBean;
import com.obvotix.sj.main.expense.bean.WxPayInfoBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_recharge_info)
    TextView tvRechargeInfo;
    @BindView(R.id.tv_account_num)
    TextView tvAccountNum;
    /**
     * Null until loadRechargeInfo succeeds; it supplies the option list that the adapter's
     * selected position indexes into.
     */
    private RechargeBean mRechargeBean;
    private RechargeAdapter mAdapter;
    /**
     * Created in onCreate and used by sendWxPay to check for the WeChat app and to send the
     * payment request.
     */
    private IWXAPI wxapi;

    @Override
    protected void initData() {
        loadRechargeInfo();
    }

    private void loadRechargeInfo() {
        ApiRequest.rechargeInfo(this, new MyObserver<BaseResponse<RechargeBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<RechargeBean> rechargeBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(rechargeBeanBaseResponse.getCode())){
                    mRechargeBean = rechargeBeanBaseResponse.getData();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Each description line is followed by a newline, so a list of "a" and "b"
                    // displays as a, a line break, b, and a trailing newline.
                    for (int i=0;i<mRechargeBean.getRechargeInfo().size();i++){
                        stringBuffer.append(mRechargeBean.getRechargeInfo().get(i));
                        stringBuffer.append("\n");
                    }
                    tvRechargeInfo.setText(stringBuffer.toString());
                    // Preselects the second option (index 1) before the list is handed to the
                    // adapter.
                    mAdapter.setSelectedPosition(1);
                    mAdapter.setNewData(mRechargeBean.getPayNumb());
                    tvAccountNum.setText(mRechargeBean.getMyWalletAccount());
                }else {
                    NetUtils.loginFailure(RechargeActivity.this,rechargeBeanBaseResponse.getMsg(),rechargeBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(RechargeActivity.this,errorMsg);
            }
        });
    }

    @Override
    protected void initView() {
        // The options are laid out in three columns.
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new RechargeAdapter(R.layout.item_withdraw_deposit, new ArrayList<>());
        // Attaches the adapter to the RecyclerView, starting with an empty list that the first
        // successful load replaces.
        mAdapter.bindToRecyclerView(rv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        // The WeChat API handle is created before super.onCreate, so it exists before any later
        // callback can reach sendWxPay.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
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
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("充值");
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // This uses mRechargeBean, which stays null until loadRechargeInfo succeeds, so a tap
        // before then does nothing. The selected option supplies pay and num, and the device os and
        // version come from Hawk storage.
        if (mRechargeBean == null) {
            return;
        }
        // The data of the recharge response is taken as the order number and passed to wxPay; a
        // failing code goes to NetUtils.loginFailure instead.
        ApiRequest.recharge(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) throws IOException {
                if (NetUtils.isSuccess(stringBaseResponse.getCode())){
                    wxPay(stringBaseResponse.getData());
                }else {
                    NetUtils.loginFailure(RechargeActivity.this,stringBaseResponse.getMsg(),stringBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(RechargeActivity.this,errorMsg);
            }
        },mRechargeBean.getPayNumb().get(mAdapter.getSelectedPosition()).getPay(),mRechargeBean.getPayNumb().get(mAdapter.getSelectedPosition()).getNum()
        , (String)Hawk.get("os"),("" + Hawk.get("version")));
    }

    /**
     * 调起微信支付
     */
    private void wxPay(String orderNo) {
        // Sends the order number and the selected option's pay value times 100, converted to a
        // string; for example, an int pay of 50 is sent as 5000. A response with a success code
        // goes on to sendWxPay.
        ApiRequest.wxPay(this, new MyObserver<BaseResponse<WxPayInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<WxPayInfoBean> wxPayInfoBean) throws IOException {
                if (NetUtils.isSuccess(wxPayInfoBean.getCode())){
                    sendWxPay(wxPayInfoBean);
                }else {
                    NetUtils.loginFailure(RechargeActivity.this,wxPayInfoBean.getMsg(),wxPayInfoBean.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(RechargeActivity.this,errorMsg);
            }
        },2,orderNo,String.valueOf(mRechargeBean.getPayNumb().get(mAdapter.getSelectedPosition()).getPay() * 100),1);
    }

    private void sendWxPay(BaseResponse<WxPayInfoBean> wxPayInfoBean) {
        // Stops with a toast when WeChat is not installed, so no request is sent and no loading
        // view is shown.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.onFailure(this,"您还没有安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = wxPayInfoBean.getData().getMch_id();
        req.prepayId = wxPayInfoBean.getData().getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayInfoBean.getData().getNonce_str();
        // Milliseconds are divided by 1000 to give whole seconds, so 12345678 ms becomes 12345.
        req.timeStamp = String.valueOf(new Date().getTime() / 1000);
        req.sign = "MD5";
        LogUtils.e("支付："+new Gson().toJson(req));
        // A loading view covers a one-second delay, after which the request goes to WeChat and the
        // loading view is hidden.
        showLoading();
        new Handler().postDelayed(() -> {
            wxapi.sendReq(req);
            hideLoading();
        }, 1000);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg){
        // Reloads the options and the balance after a successful payment; other event types are
        // ignored.
        if (msg.getType() == EventMsg.PAY_SUCCESS){
            loadRechargeInfo();
        }
    }
}
