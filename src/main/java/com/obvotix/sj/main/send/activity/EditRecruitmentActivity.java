/*
 * Loads the post twice. The JSON extra fills title, introduction, contact and phone at once, and
 * then getRecruitInfoById overwrites title and introduction and supplies worker types, address and
 * photos. Worker types and address come back from other screens as EventBus messages handled in
 * onEvent, and the shared SelectWorkerDialog selection is filled before the chooser opens and
 * cleared in onDestroy. On confirm, commit() validates the form, uploads only the local photos,
 * and then editRecruitment sends everything with session values from Hawk. TakePhoto is driven
 * through a proxy whose permission checks pass through invoke() and onRequestPermissionsResult.
 */
package com.obvotix.sj.main.send.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.bean.WorkerCategoryBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.image.sel.ImageSelView;
import com.example.lib_widget.popwindow.BottomMenuDialog;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.bean.InviteListDetailBean;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.mine.bean.InviteInformationBean;
import com.obvotix.sj.main.send.bean.LocationBean;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.PostRecruitmentReq;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.devio.takephoto.uitl.TUriParse;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description ：编辑招工
 * Edits a published post (the "inviteInfo" extra: an InviteInformationBean as JSON, as my posts
 * hand it on): title, worker types, introduction, project address, photos and contact phone; a
 * changed phone needs its SMS code. Sent through editRecruitment, the post goes back to review and
 * EventMsg 50 tells the list of my posts.
 */
public class EditRecruitmentActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.et_title)
    EditText etTitle;//招工标题
    @BindView(R.id.tv_worker_name)
    TextView tvWorkerName;//工种
    @BindView(R.id.et_content)
    EditText etContent;//招工简介
    @BindView(R.id.et_address)
    TextView etAddress;//项目地址
    @BindView(R.id.image_sel_view)
    ImageSelView imageSelView;//工地图片
    @BindView(R.id.et_relation_people)
    EditText etRelationPeople;//联系人
    @BindView(R.id.et_phone)
    EditText etPhone;//联系电话
    @BindView(R.id.ll_code)
    LinearLayout llCode;//验证码布局，换了手机号时显示
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Parsed from the extra in initData; its employment id keys both the detail request and the
     * edit.
     */
    private InviteInformationBean mInviteInfoBean;
    /**
     * mWorkerName and mWorkId are parallel comma-joined lists, set by the detail response or by
     * the chooser, and commit() needs both to be non-empty.
     */
    private String mWorkerName;
    private String mWorkId;
    /**
     * mAddressInfo, mLat and mLng come from the detail or the address picker. mCityArea comes only
     * from the picker and stays null otherwise.
     */
    private String mAddressInfo;
    private String mCityArea;
    private String mLat;
    private String mLng;
    /**
     * The phone the post had: only another one needs a code.
     */
    private String mOldPhone;
    /**
     * Created on the first successful SMS send and then reused; clearCode() and onDestroy() cancel
     * it and null it.
     */
    private MyTimeCount myTimeCount;
    private TakePhoto takePhoto;
    /**
     * Held only while TakePhoto waits for a permission, so the call can be resumed afterwards.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_recruitment);
        // Registered first, so the address picker's and the worker chooser's answers arrive.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Lets TakePhoto restore its own state when the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        imageSelView.setAddName("上传照片");
        imageSelView.setAddImage(R.mipmap.module_report_icon_add_pic);
        imageSelView.setCloseType(1);
    }

    @Override
    protected void initData() {
        String inviteInfo = getIntent().getStringExtra("inviteInfo");
        // A missing or empty extra ends the screen before mInviteInfoBean is used, and
        // getRecruitInfoById depends on that bean.
        if (TextUtils.isEmpty(inviteInfo)) {
            ToastUtils.showErrorToast(this, "招工信息不存在");
            finish();
            return;
        }
        mInviteInfoBean = new Gson().fromJson(inviteInfo, InviteInformationBean.class);
        etTitle.setText(mInviteInfoBean.getTitle());
        etContent.setText(mInviteInfoBean.getIntroduction());
        etRelationPeople.setText(mInviteInfoBean.getEmploymentName());
        etPhone.setText(mInviteInfoBean.getEmploymentPhone());
        // mOldPhone is still null while setText above runs, so the phone watcher, if already
        // attached, skips that change instead of showing the code row.
        mOldPhone = mInviteInfoBean.getEmploymentPhone();
        // Hidden at start because the shown phone is the post's own.
        llCode.setVisibility(View.GONE);
        getRecruitInfoById();
    }

    /**
     * The whole post: worker types, address with its coordinates, photos.
     */
    private void getRecruitInfoById() {
        // The request is keyed by the employment id from the extra, and its answer replaces the
        // title and introduction filled in initData.
        ApiRequest.getRecruitInfoById(this, new MyObserver<BaseResponse<InviteListDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<InviteListDetailBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    InviteListDetailBean data = response.getData();
                    // A success without data leaves the fields as they were filled from the extra.
                    if (data == null) return;
                    etTitle.setText(data.getTitle());
                    etContent.setText(data.getIntroduction());
                    etAddress.setText(data.getAddress());
                    mAddressInfo = data.getAddressInfo();
                    // String.valueOf turns the coordinates into the text form the request carries.
                    mLat = String.valueOf(data.getLatitude());
                    mLng = String.valueOf(data.getLongitude());
                    mWorkId = data.getWorkerId();
                    mWorkerName = data.getWorkerNames();
                    tvWorkerName.setText(mWorkerName);
                    // The chooser opens with the post's worker types checked.
                    SelectWorkerDialog.mSelectChildList.clear();
                    if (!TextUtils.isEmpty(mWorkerName) && !TextUtils.isEmpty(mWorkId)) {
                        String[] workId = mWorkId.split(",");
                        String[] names = mWorkerName.split(",");
                        SelectWorkerDialog.isMatchWork = true;
                        // Ids and names pair by position, and the loop stops at the shorter list:
                        // ids "3,7,9" with names "A,B" give two checked entries.
                        for (int j = 0; j < workId.length && j < names.length; j++) {
                            WorkerCategoryBean.ChildrenBean childrenBean = new WorkerCategoryBean.ChildrenBean();
                            childrenBean.setSelect(true);
                            childrenBean.setWorkerId(workId[j]);
                            childrenBean.setWorkerName(names[j]);
                            SelectWorkerDialog.mSelectChildList.add(childrenBean);
                        }
                    }
                    if (!TextUtils.isEmpty(data.getProjectPictureUrl())) {
                        // Server photos are comma-joined URLs. They start with http, which
                        // commit() uses to leave them out of the upload.
                        imageSelView.addImgs(data.getProjectPictureUrl().split(","));
                    }
                } else {
                    NetUtils.loginFailure(EditRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditRecruitmentActivity.this, errorMsg);
            }
        }, mInviteInfoBean.getEmploymentId());
    }

    @Override
    protected void setListener() {
        // Another phone than the post's own needs a code; editing the phone drops a code typed
        // for the previous one.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null until initData has run, so edits before that are ignored.
                if (mOldPhone == null) {
                    return;
                }
                // Any edit, even one back to the old number, clears the code and stops the
                // countdown, so a code never outlives the number it was sent to.
                clearCode();
                // The text is trimmed before comparing, so the old number with a trailing space
                // still counts as unchanged and hides the row.
                llCode.setVisibility(TextUtils.equals(s.toString().trim(), mOldPhone) ? View.GONE : View.VISIBLE);
            }
        });
        imageSelView.setListener(() -> new BottomMenuDialog.BottomMenuBuilder()
                .addItem("相册", v -> {
                    CompressConfig config = CompressConfig.ofDefaultConfig();
                    // 199 * 1024 = 203776 is the compression limit for a picked photo, and the
                    // camera path uses the same value.
                    config.setMaxSize(199 * 1024);
                    getTakePhoto().onEnableCompress(config, true);
                    getTakePhoto().onPickFromGallery();
                })
                .addItem("拍照", v -> openCamera())
                .addItem("取消", null)
                .build()
                .show(getSupportFragmentManager()));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("编辑招工");
    }

    @OnClick({R.id.tv_worker_name, R.id.et_address, R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_worker_name://工种
                SelectWorkerDialog.show(this, 5, 1, 1);
                break;
            case R.id.et_address://项目地址
                // RxPermissions emits true only when both location permissions are granted, and
                // the picker's result comes back later as EventMsg.SEARCH_ADDRESS.
                new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                ARouter.getInstance().build(Uri.parse("/app/location_address")).navigation();
                            } else {
                                ToastUtils.showErrorToast(this, "需要定位权限才能选择项目地址");
                            }
                        });
                break;
            case R.id.tv_get_code://验证码
                sendMsg();
                break;
            case R.id.tv_confirm://保存修改
                commit();
                break;
            default:
                break;
        }
    }

    private void sendMsg() {
        // The code goes to the phone currently typed, not to mOldPhone.
        String phone = getStr(etPhone);
        // An invalid number is rejected before any request, with the same message commit() uses.
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq req = new SendMsgReq();
        req.setPhone(phone);
        req.setType(NetUtils.SEND_SMS_RELEASE);
        NetUtils.sendMsg(this, req, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // Reused if present. clearCode() nulls it, so a new timer is created after the
                    // number changes.
                    if (myTimeCount == null) {
                        myTimeCount = new MyTimeCount(60000, 1000);
                    }
                    // The button stays disabled until onFinish or clearCode() enables it, which
                    // blocks resending during the 60 seconds.
                    myTimeCount.start();
                    tvGetCode.setEnabled(false);
                    ToastUtils.showSuccessToast(EditRecruitmentActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(EditRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String msg) {
                ToastUtils.onFailure(EditRecruitmentActivity.this, msg);
            }
        });
    }

    /**
     * 清空验证码
     */
    private void clearCode() {
        // Also re-enables the button and cancels any running countdown, so a new code can be
        // requested at once.
        etCode.setText("");
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }

    private void commit() {
        String content = getStr(etContent);
        // Checks run in a fixed order and stop at the first failure, each with its own toast; the
        // title is not checked.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showErrorToast(this, "请粘贴或输入发布招工信息");
            return;
        }
        // Length counts UTF-16 chars: 2 fails, 3 and 500 pass, 501 fails.
        if (content.length() < 3 || content.length() > 500) {
            ToastUtils.showErrorToast(this, "招工信息请填写3-500个字");
            return;
        }
        if (TextUtils.isEmpty(mWorkerName) || TextUtils.isEmpty(mWorkId)) {
            ToastUtils.showErrorToast(this, "请选择工种");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.showErrorToast(this, "请输入项目地址");
            return;
        }
        if (!PhoneFormatCheckUtils.isPhoneLegal(getStr(etPhone))) {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.input_success_phone));
            return;
        }
        // The code is required only while the row shows, that is, when the phone differs from
        // mOldPhone.
        if (llCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getStr(etCode))) {
            ToastUtils.showErrorToast(this, "请输入验证码");
            return;
        }
        List<String> netPhotos = new ArrayList<>();
        List<String> localPhotos = new ArrayList<>();
        // Splits the selector's images: a URI starting with http (https too) is already uploaded,
        // and anything else is a local path.
        for (String uri : imageSelView.getImgUris()) {
            if (uri.startsWith("http")) {
                netPhotos.add(uri);
            } else {
                localPhotos.add(uri);
            }
        }
        // With no local photos the edit goes out directly; otherwise it waits for the upload.
        if (localPhotos.isEmpty()) {
            editRecruitment(netPhotos);
        } else {
            uploadPics(netPhotos, localPhotos);
        }
    }

    private void uploadPics(List<String> netPhotos, List<String> localPhotos) {
        // Only local paths are uploaded, and a failed upload stops before editRecruitment, so the
        // post is not changed.
        ApiRequest.uploads(this, localPhotos, new MyObserver<BaseResponse<List<UploadPicBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<UploadPicBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // Kept URLs come first and new ones follow in upload order: kept A and B plus
                    // new C become "A,B,C", whatever their order on screen.
                    List<String> urls = new ArrayList<>(netPhotos);
                    for (UploadPicBean picBean : response.getData()) {
                        urls.add(picBean.getUrl());
                    }
                    editRecruitment(urls);
                } else {
                    NetUtils.loginFailure(EditRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditRecruitmentActivity.this, errorMsg);
            }
        });
    }

    private void editRecruitment(List<String> pictureUrls) {
        PostRecruitmentReq req = new PostRecruitmentReq();
        // The employment id marks which post is changed.
        req.setEmploymentId(mInviteInfoBean.getEmploymentId());
        req.setTitle(getStr(etTitle));
        req.setIntroduction(getStr(etContent));
        req.setWorkerId(mWorkId);
        req.setWorkerName(mWorkerName);
        req.setAddress(etAddress.getText().toString());
        req.setAddressInfo(mAddressInfo);
        req.setCityArea(mCityArea);
        req.setLatitude(mLat);
        req.setLongitude(mLng);
        // An empty list gives an empty string.
        req.setProjectPictureUrl(TextUtils.join(",", pictureUrls));
        req.setEmploymentPhone(getStr(etPhone));
        // Sent even when the row is hidden, and then it is normally empty, since clearCode() runs
        // on every phone edit.
        req.setSmsCode(getStr(etCode));
        // Session values are read from Hawk storage, and a missing key gives null.
        req.setOs((String) Hawk.get("os"));
        req.setVersion((String) Hawk.get("version"));
        req.setToken((String) Hawk.get("token"));
        req.setUserId((String) Hawk.get("userId"));
        ApiRequest.editRecruitment(this, req, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(EditRecruitmentActivity.this, response.getMsg());
                    // The list of my posts reloads on this (sticky, it may not be registered yet).
                    EventBus.getDefault().postSticky(new EventMsg(EventMsg.MODIFY_INVITE_WORK_SUCCESS, null));
                    // Finishing only on success keeps the form open for another try after a
                    // failure.
                    finish();
                } else {
                    NetUtils.loginFailure(EditRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditRecruitmentActivity.this, errorMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Runs on the main thread, so it may touch the views directly.
        if (msg.getType() == EventMsg.SEARCH_ADDRESS) {
            // The address picker's choice: address, coordinates and city area together.
            LocationBean bean = (LocationBean) msg.getObject();
            etAddress.setText(bean.getAddress());
            mLat = String.valueOf(bean.getLat());
            mLng = String.valueOf(bean.getLng());
            mAddressInfo = bean.getAddressInfo();
            // mCityArea is only ever set here.
            mCityArea = bean.getCityArea();
        } else if (msg.getType() == EventMsg.SELECT_WORKER_SUCCESS) {
            // The worker chooser's choice, names and ids joined in the same order.
            StringBuilder builder = new StringBuilder();
            StringBuilder builderId = new StringBuilder();
            // Selections (A, 3) and (B, 7) give "A,B" and "3,7", while an empty selection gives
            // two empty strings, which commit() then rejects.
            for (int i = 0; i < SelectWorkerDialog.mSelectChildList.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                    builderId.append(",");
                }
                builder.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerName());
                builderId.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerId());
            }
            mWorkerName = builder.toString();
            mWorkId = builderId.toString();
            tvWorkerName.setText(mWorkerName);
        }
    }

    /**
     * 获取TakePhoto实例, wrapped so that its calls pass the permission check of invoke().
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy asks invoke() before each permission-annotated call, and a WAIT answer
            // holds the call until onRequestPermissionsResult. It is created once and reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void openCamera() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : TUriParse.getTempUri(this);
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.setMaxSize(199 * 1024);
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Compression is always enabled before picking, so the compressed path is the one added.
        String path = result.getImage().getCompressPath();
        imageSelView.addImg(path);
        LogUtils.e("takeSuccess:" + path);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.e("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.e("takeCancel");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the system result to a permission type, then resumes or drops the call stored in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a pending check keeps the call; for any other answer the type is simply returned.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Both save overloads forward to TakePhoto, whichever one the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results reach TakePhoto only through this forward, and takeSuccess
        // follows from it.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps onTick from updating the button after the screen is gone.
        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
        // The chooser's selection is shared; it is released with this screen.
        SelectWorkerDialog.mSelectChildList.clear();
        // Reset together with the list, undoing what getRecruitInfoById set.
        SelectWorkerDialog.isMatchWork = false;
        // Unregistered last, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts down the resend wait on tvGetCode; as an inner class of this activity it writes that
     * view directly.
     */
    public class MyTimeCount extends CountDownTimer {

        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division plus one: 59980 ms left shows 60s, 980 ms shows 1s, and exactly
            // 60000 would show 61s. The +1 is added before "s" is appended.
            tvGetCode.setText((millisUntilFinished / 1000) + 1 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button with a retry label once the 60 seconds pass.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
        }
    }
}
