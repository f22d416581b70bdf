/*
 * Static helpers for the network layer. They clear the stored session keys from Hawk, wrap
 * ApiRequest calls in MyObserver callbacks that pass the result or error message to a listener,
 * and check connectivity. The listener-based methods return at once, and results arrive later
 * through the observer. setEmptyLayout uses isNetConnected to pick a layout, and isSuccess treats
 * code 0 as success.
 */
package com.obvotix.sj.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.AppManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.App;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.listener.PostRecruitmentListener;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.PostRecruitmentReq;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

public class NetUtils {
    /**
     * Message type codes. The values are not contiguous (4 and 5 are absent), so use the named
     * constants rather than ranges.
     */
    public static final int SEND_SMS_LOGIN = 1;
    public static final int SEND_SMS_REGISTER = 2;
    public static final int SEND_SMS_MODIFY_PWD = 3;
    public static final int SEND_SMS_BIND_PHONE = 6;
    public static final int SEND_SMS_SET_PAY_PWD = 7;
    public static final int SEND_SMS_RELEASE = 8;
    public static final int SEND_SMS_CRAFTSMAN = 9;

    /**
     * 登录失败 ToastUtils弹出错误提示， code:1001执行退出操作，清除用户信息
     */
    public static void loginFailure(Context context, String msg, int code) {
        ToastUtils.showErrorToast(context, msg);
        // Only code 1001 ends the session: the same eight Hawk keys as loginOut are deleted and
        // the login screen is opened through ARouter. Any other code just shows the toast.
        if (code == 1001) {
            Hawk.delete("token");
            Hawk.delete("userId");
            Hawk.delete("userInfo");
            Hawk.delete("version");
            Hawk.delete("os");
            Hawk.delete("phone");
            Hawk.delete("ring_tips");
            Hawk.delete("release_cache");
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }
    }



    /**
     * Clears the same stored keys as loginFailure, but instead of navigating it closes every
     * activity tracked by AppManager, so no screen is opened here.
     */
    public static void loginOut() {
        Hawk.delete("token");
        Hawk.delete("userId");
        Hawk.delete("userInfo");
        Hawk.delete("version");
        Hawk.delete("os");
        Hawk.delete("phone");
        Hawk.delete("ring_tips");
        Hawk.delete("release_cache");
        AppManager.getInstance().killAllActivity();
    }

    public static void sendMsg(Context context, SendMsgReq req, SendMsgListener sendMsgListener) {
        // Only the phone and type are read from req. The listener is called later from the
        // observer, so it must be non-null when the request finishes.
        ApiRequest.sendMsg(context, req.getPhone(), req.getType(), new MyObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                sendMsgListener.sendMsgSuccess(response);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                sendMsgListener.sendMsgError(msg);
            }
        });
    }

    public static void addPayCar(Context context, PostRecruitmentReq req, PostRecruitmentListener postRecruitmentListener) {
        // Forwards the same way as sendMsg, but through ApiRequest.postRecruitment. Success passes
        // on the raw BaseResponse, while failure passes only the message and drops the Throwable.
        ApiRequest.postRecruitment(context, req, new MyObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                postRecruitmentListener.postRecruitmentSuccess(response);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                postRecruitmentListener.postRecruitmentError(msg);
            }
        });
    }
    public static void addPayCar2(Context context, PostRecruitmentReq req, PostRecruitmentListener postRecruitmentListener) {
        // Differs from addPayCar only in calling ApiRequest.postRecruitment2.
        ApiRequest.postRecruitment2(context, req, new MyObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                postRecruitmentListener.postRecruitmentSuccess(response);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                postRecruitmentListener.postRecruitmentError(msg);
            }
        });
    }



    public static int setEmptyLayout(int layoutId){
        // Returns layoutId when online and the no-network layout otherwise; for example, when
        // offline any id maps to module_empty_no_network_layout. It uses the application context,
        // so no Activity is needed.
        return isNetConnected(App.getInstance().getApplicationContext()) ?layoutId:R.layout.module_empty_no_network_layout;
    }

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetConnected(Context context) {
        boolean netstate = false;
        // The result starts false and becomes true only when the service exists, an active network
        // is reported, and that network is both isConnected and in state CONNECTED. Any null along
        // the way gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    netstate = true;
                }
            }
        }
        return netstate;

    }
    public static boolean isSuccess(int code){
        // Code 0 means success; any other code, such as 1001, is a failure.
        return code==0;
    }
}
