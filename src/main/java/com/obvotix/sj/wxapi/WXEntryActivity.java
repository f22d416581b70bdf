/*
 * Turns WeChat's callbacks into toasts and EventBus events. handleIntent, called from onCreate and
 * onNewIntent, dispatches each callback to onReq or onResp. Every path ends in finish(), and
 * onResp does it at once except after a successful login. That case starts two chained
 * asynchronous GETs, a token and then the user info, whose callbacks run off the main thread and
 * end through runOnUiThread, either in the login event or in loginFailed. The shared IWXAPI field
 * is released in onDestroy.
 */
package com.obvotix.sj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.lib_utils.log.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.login.bean.WxUserInfoBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen with the results of a login (SendAuth) and of a share. A login with a
 * code is exchanged at WeChat's own account service for the user's WeChat info, handed on as
 * EventMsg 38 (WxUserInfoBean); a successful share is handed on as EventMsg 39.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String APP_ID = "WECHAT_APP_ID";
	private static final String APP_SECRET = "WECHAT_APP_SECRET";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e("wx_entry", "onCreate");

		// The API object must exist before handleIntent, and onDestroy unregisters it.
		api = WXAPIFactory.createWXAPI(this, APP_ID);

		// Dispatches the launching intent back to this activity's onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.e("wx_entry", "onNewIntent");

		// Replaces the stored intent, so getIntent() returns the newest callback and not the one
		// the screen was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.e("wx_entry", "onReq");
		// Requests coming from WeChat are not handled; the screen just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.e("wx_entry", "code=" + resp.errCode);
		LogUtils.e("wx_entry", "type=" + resp.getType());

		// Only login and share responses are acted on; any other type falls through to finish()
		// with no toast.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// The screen stays until the exchange has answered, then closes.
				getAccessToken(((SendAuth.Resp) resp).code);
				return;
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				showToast(this, "取消登录");
			} else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
				showToast(this, "拒绝授权");
			} else {
				showToast(this, "微信登录失败, errCode：" + resp.errCode);
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				showToast(this, "分享成功");
				// 39: share complete event
				EventBus.getDefault().post(new EventMsg(EventMsg.SHARE_SUCCESS, null));
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				showToast(this, "取消分享");
			} else {
				showToast(this, "分享失败, errCode：" + resp.errCode);
			}
		}

		finish();
	}

	/**
	 * The login code buys an access token and the openid; with them WeChat answers the user's
	 * info (openid, unionid, nickname, headimgurl, sex).
	 */
	private void getAccessToken(String code) {
		HttpUrl url = HttpUrl.get("https://api.weixin.qq.com/sns/oauth2/access_token").newBuilder()
				.addQueryParameter("appid", APP_ID)
				.addQueryParameter("secret", APP_SECRET)
				.addQueryParameter("code", code)
				.addQueryParameter("grant_type", "authorization_code")
				.build();
		get(url, body -> {
			// Runs on an OkHttp worker thread. A null or empty body gives a null object from Gson,
			// and a body that is not JSON throws, which get() turns into loginFailed.
			JsonObject token = new Gson().fromJson(body, JsonObject.class);
			// The second request needs both fields, so any reply lacking either ends the login
			// here, with the body logged as the reason.
			if (token == null || !token.has("access_token") || !token.has("openid")) {
				loginFailed(body);
				return;
			}
			HttpUrl infoUrl = HttpUrl.get("https://api.weixin.qq.com/sns/userinfo").newBuilder()
					.addQueryParameter("access_token", token.get("access_token").getAsString())
					.addQueryParameter("openid", token.get("openid").getAsString())
					.build();
			get(infoUrl, infoBody -> {
				// Gson maps the reply onto WxUserInfoBean by field name; an openid is the least
				// taken as a valid answer.
				WxUserInfoBean bean = new Gson().fromJson(infoBody, WxUserInfoBean.class);
				if (bean == null || bean.getOpenid() == null) {
					loginFailed(infoBody);
					return;
				}
				// Moves to the main thread before posting and finishing, since everything above
				// runs on a worker thread.
				runOnUiThread(() -> {
					// 38: WeChat login event
					EventBus.getDefault().post(new EventMsg(EventMsg.WX_LOGIN, bean));
					finish();
				});
			});
		});
	}

	private interface BodyListener {
		void onBody(String body);
	}

	private void get(HttpUrl url, BodyListener listener) {
		// Uses a new client for each request; enqueue returns at once and calls back on an OkHttp
		// worker thread.
		new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				loginFailed(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A missing body is passed on as null, which both listeners treat as a failed
				// reply.
				String body = response.body() == null ? null : response.body().string();
				try {
					listener.onBody(body);
				} catch (RuntimeException e) {
					// Any runtime error in the listener, such as malformed JSON or a field that is
					// not a string, ends the login instead of escaping to OkHttp's thread.
					loginFailed(body);
				}
			}
		});
	}

	private void loginFailed(String reason) {
		LogUtils.e("wx_entry", "login failed: " + reason);
		// Callers are on worker threads, so the toast and finish() run on the main thread.
		runOnUiThread(() -> {
			showToast(this, "微信登录失败");
			finish();
		});
	}

	private void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (api != null) {
			api.unregisterApp();
		}
	}
}
