/*
 * Starts phone calls from an activity through two flows selected by isEmployee. Every flow first
 * requests CALL_PHONE through RxPermissions and stops silently if the permission is refused. The
 * invite paths can first show a hint dialog until a flag stored in Hawk under ring_tips becomes
 * true. The craftsman path asks the server through ApiRequest.addCallCf and dials the number it
 * returns; the private invite path records the call through ApiRequest.addCallEmp and then dials
 * the phone number passed in. Both server paths answer code 500, or any failure, with a dialog
 * that links to the /app/earn_crafts_bean route.
 */
package com.obvotix.sj.main.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.AppUtils;
import com.example.lib_widget.dialog.DialogUtil;
import com.obvotix.sj.main.homepage.widget.CraftsmanRingDialog;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;

/***
 *  公用的功能类
 */
public class CommonUtils {

    /**
     * description: 拨打电话逻辑
     * param: activity
     */
    public static void ringCall(FragmentActivity activity, String workerId, boolean isEmployee, String workerPhone, String userId) {
        // The flag defaults to false, so the hint keeps appearing until the dialog's second click
        // listener stores true; the first listener carries on with the call.
        boolean ring_hint_dialog_show = Hawk.get("ring_tips", false);
        // 邀请作业逻辑
        if (isEmployee) {
            if (!ring_hint_dialog_show) {
                DialogUtil.showRingDialog(activity, v -> sendInviteCall(activity, workerId, workerPhone, userId), v -> Hawk.put("ring_tips", true));
            } else {
                sendInviteCall(activity, workerId, workerPhone, userId);
            }
        } else {
            // 工匠呼叫逻辑
            CraftsmanRingDialog dialog = new CraftsmanRingDialog(v -> {
                // Compares workerId with the id stored under userId, so a user who tries to call
                // themselves gets an error toast instead of a server request.
                if (!TextUtils.equals(workerId, Hawk.get("userId"))) {
                    sendCraftsmanCall(activity, workerId);
                } else {
                    ToastUtils.showErrorToast(activity, "不能拨打自己的电话~");
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * description: 拨打电话逻辑
     * param: activity
     */
    public static void ringCall(FragmentActivity activity, String workerId, boolean isEmployee) {
        // Passes empty strings for workerPhone and userId; callers on the isEmployee path that
        // need those values must use the five-argument overload.
        ringCall(activity, workerId, isEmployee, "", "");
    }

    /**
     * description: 邀请作业
     * param: activity
     */
    public static void sendInviteCall(FragmentActivity activity, String workerId) {
        // Uses the same ring_tips gate as ringCall, but passes workerId straight to
        // AppUtils.ringCall without any server request.
        boolean ring_hint_dialog_show = Hawk.get("ring_tips", false);
        if (!ring_hint_dialog_show) {
            DialogUtil.showRingDialog(activity, v -> sendRingCall(activity, workerId), v -> Hawk.put("ring_tips", true));
        } else {
            sendRingCall(activity, workerId);
        }
    }

    private static void sendRingCall(FragmentActivity activity, String workerId) {
        RxPermissions rxPermissions2 = new RxPermissions(activity);
        // requestEachCombined merges the listed permissions into one Permission. With only
        // CALL_PHONE the subscriber runs once, and a refusal ends the flow with no feedback.
        rxPermissions2.requestEachCombined(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // All permissions are granted !
                        AppUtils.ringCall(activity, workerId);
                    }
                });
    }

    /**
     * description: 呼叫工匠
     * param: activity  workerId
     */
    private static void sendCraftsmanCall(FragmentActivity activity, String workerId) {
        RxPermissions rxPermissions2 = new RxPermissions(activity);
        rxPermissions2.requestEachCombined(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // All permissions are granted !
                        ApiRequest.addCallCf(activity, new MyObserver<BaseResponse<String>>(activity) {
                            @Override
                            public void onSuccess(BaseResponse<String> stringBaseResponse) throws IOException {
                                if (NetUtils.isSuccess(stringBaseResponse.getCode())) {
                                    AppUtils.ringCall(activity, stringBaseResponse.getData());
                                } else if (stringBaseResponse.getCode() == 500) {
                                    showCraftsmenLackDialog();
                                } else {
                                    NetUtils.loginFailure(activity, stringBaseResponse.getMsg(), stringBaseResponse.getCode());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                // A transport failure is shown as the same shortage dialog, not as
                                // a separate network error.
                                showCraftsmenLackDialog();
                            }

                            /**
                             * @description 提示匠豆不足
                             */
                            private void showCraftsmenLackDialog() {
                                // The dialog's click listener navigates through ARouter to
                                // /app/earn_crafts_bean, and the dialog uses the activity captured
                                // by the enclosing method.
                                DialogUtil.showDialog("温馨提示", "您当前的匠豆不足，只需1个匠豆即可查看完整电话，是否前往获取匠豆？", "获取匠豆", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance().build("/app/earn_crafts_bean").navigation();
                                    }
                                }, activity, true);
                            }
                        }, workerId);

                    }
                });
    }


    /**
     * description: 工匠发送邀请作业
     * param: activity
     */
    private static void sendInviteCall(Activity activity, String workerId, String workerPhone, String userId) {
        // Takes a plain Activity, which the FragmentActivity passed by ringCall satisfies. The
        // server receives workerId and userId before anything is dialed.
        RxPermissions rxPermissions2 = new RxPermissions(activity);
        rxPermissions2.requestEachCombined(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // All permissions are granted !
                        ApiRequest.addCallEmp(activity, new MyObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) throws IOException {
                                if (NetUtils.isSuccess(baseResponse.getCode())) {
                                    // Unlike the craftsman path, the dialed number comes from the
                                    // caller, and the response data is not read.
                                    AppUtils.ringCall(activity, workerPhone);
                                } else if (baseResponse.getCode() == 500) {
                                    showCraftsmenLackDialog();
                                } else {
                                    NetUtils.loginFailure(activity, baseResponse.getMsg(), baseResponse.getCode());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                // Failures here also show the shortage dialog, matching the
                                // craftsman path.
                                showCraftsmenLackDialog();
                            }

                            /**
                             * @description 提示匠豆不足
                             */
                            private void showCraftsmenLackDialog() {
                                DialogUtil.showDialog("温馨提示", "您当前的匠豆不足，只需1个匠豆即可查看完整电话，是否前往获取匠豆？", "获取匠豆", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance().build("/app/earn_crafts_bean").navigation();
                                    }
                                }, activity, true);
                            }
                        }, workerId, userId);
                    }
                });
    }
}
