/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent with this activity as the handler, which leads to onResp. onResp shows
 * toasts for the result, posts a PAY_SUCCESS EventMsg on EventBus only for a successful pay
 * response, and then finishes the activity. onDestroy unregisters the API.
 */
package com.obvotix.sj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.lib_utils.log.LogUtils;
import com.obvotix.sj.main.event.EventMsg;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	LogUtils.e("wx_pay", "onCreate");

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    	LogUtils.e("wx_pay", "onNewIntent");

		// Replaces the stored intent so that later getIntent calls return the new intent rather
		// than the launching one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.e("wx_pay", "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.e("wx_pay", "code=" + resp.errCode);
    	LogUtils.e("wx_pay", "type=" + resp.getType());
	    // Runs for every response type, so a failed pay response shows this toast and then the
	    // pay-specific one below.
	    if(resp.errCode != BaseResp.ErrCode.ERR_OK &&
	            resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
	        showToast(this, "微信支付失败, errCode：" + resp.errCode);
        }

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				showToast(this, "微信支付成功");
				// 34: WeChat pay complete event
				EventBus.getDefault().post(new EventMsg(EventMsg.PAY_SUCCESS,null));
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				showToast(this, "用户取消支付");
			} else {
				showToast(this, "支付失败，其他异常情形");
			}
		}
		
		// Finishes after every response, pay or not, so the activity does not stay on screen.
		finish();
	}

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips unregistering when api was never created.
		if (api!=null){
			api.unregisterApp();
		}
	}
}
