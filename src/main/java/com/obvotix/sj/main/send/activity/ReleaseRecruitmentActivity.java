/*
 * Lets a user post a new recruitment or edit an existing one, collecting description, worker
 * types, address, phone, SMS code and site photos, and submits them through NetUtils.addPayCar.
 * initData picks the mode from the Intent: edit mode parses the passed JSON and loads the full
 * record from the server, while new mode restores a draft from the Hawk key "release_cache" and
 * fetches the release count. Worker types are shared with SelectWorkerDialog through its static
 * mSelectChildList and isMatchWork flag, and onDestroy resets both. Photos come from TakePhoto
 * callbacks into mLocalPhotos, are uploaded before posting, and are joined with server URLs into
 * one comma-separated string. Leaving by back or the title button offers to save the form as a
 * draft.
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
import android.provider.Settings;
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
import com.example.lib_utils.app.AppUtils;
import com.example.lib_utils.app.FastClickUtil;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.screen.KeyboardUtil;
import com.example.lib_widget.button.MySwitchButton;
import com.example.lib_widget.dialog.DialogUtil;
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
import com.obvotix.sj.main.send.bean.MatchInfoBean;
import com.obvotix.sj.main.send.bean.ReleaseCacheBean;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.PostRecruitmentListener;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.PostRecruitmentReq;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Describe:  发布招工页面
 */
public class ReleaseRecruitmentActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.et_address)//地址
    TextView etAddress;
    @BindView(R.id.et_content)//工作描述
    EditText etContent;
    @BindView(R.id.et_relation_people)//联系人
    EditText etRelationPeople;
    @BindView(R.id.et_phone)//电话
    EditText etPhone;
    @BindView(R.id.tv_get_code)//获取验证码
    TextView tvGetCode;
    @BindView(R.id.tv_worker_name)//工种
            TextView tvWorkerName;
    @BindView(R.id.image_sel_view)//图片选择器
            ImageSelView imageSelView;
    @BindView(R.id.tv_confirm)//确认发布
            TextView tvConfirm;
    @BindView(R.id.mySwitchButton)//上传图片控制开关
            MySwitchButton mySwitchButton;
    @BindView(R.id.ll_relation_people)//当修改招工时，显示联系人，否则隐藏
            LinearLayout llRelationPeople;
    @BindView(R.id.et_code)//验证码
            EditText etCode;
    @BindView(R.id.ll_code)//验证码布局
            LinearLayout llCode;
    @BindView(R.id.ll_phone)//手机号码布局
            LinearLayout llPhone;
    @BindView(R.id.ll_upload_pics)//上传图片开关布局，当修改招工时会显示
            LinearLayout llUploadPics;
    /**
     * Created lazily, so read it only through getTakePhoto().
     */
    private TakePhoto takePhoto;
    /**
     * Held by invoke() while a permission request is pending, and handed back to PermissionManager
     * in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    String mInviteInfo;
    /**
     * Switches title, required fields, daily-limit checks, request status and the success path
     * between editing and publishing.
     */
    boolean edit;//是否为编辑状态
    /**
     * Both photo lists follow imageSelView's order: network URLs first, then local paths, which
     * the delete listener relies on to map a position.
     */
    private List<String> mNetWorkPhotos = new ArrayList<>();//网络路径
    private List<String> mLocalPhotos = new ArrayList<>();//本地路径
    //输入的内容
    private String mWorkerName;//工种名称
    private String mWorkId;//工种id
    private String mAddressInfo;//拼接的地址
    private String mLat;//纬度
    private String mLng;//经度
    private String mPictureUrls;//工地图片路径
    /**
     * Set only in edit mode, and the edit-only paths (getRecruitInfoById, the employmentId in
     * postRecruitment) read it.
     */
    private InviteInformationBean mInviteInfoBean;//点击修改招工时传递过来的数据
    /**
     * Countdown for the SMS button, or null when none runs; clearCode and onDestroy cancel it and
     * set it back to null.
     */
    private MyTimeCount myTimeCount;
    private String mCityArea = "";//城市地址
    /**
     * Phones returned by recognitionPhone; null until that call succeeds, and the phone watcher
     * does nothing while it is null or empty.
     */
    private List<String> mUsual;
    /**
     * True when the typed phone equals an entry of mUsual; then no SMS code is required and the
     * request's VeryFlag becomes "0".
     */
    private boolean isExistPhone;
    /**
     * Release count from getReleaseNum; it stays 0 until that call succeeds, which lets the
     * daily-limit checks pass.
     */
    private int mReleaseNum;

    @Override
    protected void initData() {
        // Reads the extras directly, with edit defaulting to false when the extra is missing.
        mInviteInfo = getIntent().getStringExtra("inviteInfo");
        edit = getIntent().getBooleanExtra("edit", false);
        if (edit) {
            // mInviteInfo must hold valid InviteInformationBean JSON in edit mode, because every
            // later line reads the parsed bean.
            mInviteInfoBean = new Gson().fromJson(mInviteInfo, InviteInformationBean.class);
            etContent.setText(mInviteInfoBean.getIntroduction());
            etRelationPeople.setText(mInviteInfoBean.getEmploymentName());
            if (!TextUtils.isEmpty(mInviteInfoBean.getIntroduction())) {
                // Places the cursor after the restored text; the empty check skips the call when
                // there is no text.
                etContent.setSelection(mInviteInfoBean.getIntroduction().length());
            }
            etPhone.setText(mInviteInfoBean.getEmploymentPhone());
            // Edit mode hides the SMS code UI and shows the photo switch; recognitionPhone below
            // may show the code UI again when the phone is not in the known list.
            llCode.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.GONE);
            llUploadPics.setVisibility(View.VISIBLE);
            getRecruitInfoById();
        } else {
            // A new post restores the draft that handleCacheRelease saved as JSON.
            String data = Hawk.get("release_cache");
            if (!TextUtils.isEmpty(data)) {
                ReleaseCacheBean cacheBean = new Gson().fromJson(data, ReleaseCacheBean.class);
                etAddress.setText(cacheBean.getAddress());
                etContent.setText(cacheBean.getIntroduction());
                if (!TextUtils.isEmpty(cacheBean.getIntroduction())) {
                    etContent.setSelection(cacheBean.getIntroduction().length());
                }
                etPhone.setText(cacheBean.getEmploymentPhone());
                mAddressInfo = cacheBean.getAddressInfo();
                mCityArea = cacheBean.getCityArea();
                mLat = cacheBean.getLat();
                mLng = cacheBean.getLng();
                mWorkId = cacheBean.getWorkId();
                mWorkerName = cacheBean.getWorkerName();
                tvWorkerName.setText(mWorkerName);
                etRelationPeople.setText(cacheBean.getEmploymentName());
                if (!TextUtils.isEmpty(mWorkerName)) {
                    // The ids and names are paired by index, so both comma lists must have the
                    // same count (e.g. "3,7" with "A,B"); the pairs are appended to
                    // SelectWorkerDialog's static list so the dialog opens with them already
                    // selected.
                    String[] workId = mWorkId.split(",");
                    String[] names = mWorkerName.split(",");
                    SelectWorkerDialog.isMatchWork = true; //代表有匹配的工种
                    for (int j = 0; j < workId.length; j++) {
                        WorkerCategoryBean.ChildrenBean childrenBean = new WorkerCategoryBean.ChildrenBean();
                        childrenBean.setSelect(true);
                        childrenBean.setWorkerId(workId[j]);
                        childrenBean.setWorkerName(names[j]);
                        SelectWorkerDialog.mSelectChildList.add(childrenBean);
                    }
                }
            }
            // The contact field stays hidden in new mode, and the stored "phone" replaces any
            // phone restored from the draft.
            llRelationPeople.setVisibility(View.GONE);
            etPhone.setText((String) Hawk.get("phone"));
            getReleaseNum();
        }
        // Runs in both modes so the SMS code UI matches the current phone once the known-phone
        // list arrives.
        recognitionPhone();
        // The title bar back button goes through the same save-draft dialog as the system back
        // key.
        mTitleBar.getLeftBtn().setOnClickListener(v -> handleCacheRelease());
    }

    /**
     * Loads the full record for mInviteInfoBean's employment id and refills the form with it,
     * overwriting the values set from the passed JSON.
     */
    private void getRecruitInfoById() {
        ApiRequest.getRecruitInfoById(this, new MyObserver<BaseResponse<InviteListDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<InviteListDetailBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    InviteListDetailBean data = response.getData();
                    if (data == null) return;
                    etContent.setText(data.getIntroduction());
                    if (!TextUtils.isEmpty(data.getIntroduction())) {
                        etContent.setSelection(data.getIntroduction().length());
                    }
                    etPhone.setText(data.getPhone());
                    etAddress.setText(data.getAddress());
                    mWorkId = data.getWorkerId();
                    mWorkerName = data.getWorkerNames();
                    tvWorkerName.setText(data.getWorkerNames());
                    if (!TextUtils.isEmpty(mWorkerName)) {
                        // The same id/name pairing as the draft restore, with the same equal-count
                        // requirement; entries are appended to the static list, not replacing it.
                        String[] workId = mWorkId.split(",");
                        String[] names = mWorkerName.split(",");
                        SelectWorkerDialog.isMatchWork = true; //代表有匹配的工种
                        for (int j = 0; j < workId.length; j++) {
                            WorkerCategoryBean.ChildrenBean childrenBean = new WorkerCategoryBean.ChildrenBean();
                            childrenBean.setSelect(true);
                            childrenBean.setWorkerId(workId[j]);
                            childrenBean.setWorkerName(names[j]);
                            SelectWorkerDialog.mSelectChildList.add(childrenBean);
                        }
                    }
                    mAddressInfo = data.getAddressInfo();
                    mLat = String.valueOf(data.getLatitude());
                    mLng = String.valueOf(data.getLongitude());
                    if (!TextUtils.isEmpty(data.getProjectPictureUrl())) {
                        //代表有工地图片
                        String[] split = data.getProjectPictureUrl().split(",");
                        mNetWorkPhotos.addAll(Arrays.asList(split));
                        imageSelView.addImgs(mNetWorkPhotos);
                        // Turning the switch on shows the image view through the listener set in
                        // setListener; with no server photos the switch stays off.
                        mySwitchButton.setChecked(true);
                    } else {
                        mySwitchButton.setChecked(false);
                    }
                }
            }

            // On failure the form keeps the values parsed from the passed JSON.
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        }, mInviteInfoBean.getEmploymentId());
    }

    /**
     * Fetches the number of recruitments already released, which the confirm button uses for its
     * daily limit and which success passes on as "release_num".
     */
    private void getReleaseNum() {
        ApiRequest.getReleaseNum(this, new MyObserver<BaseResponse<Integer>>(this) {
            @Override
            public void onSuccess(BaseResponse<Integer> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mReleaseNum = response.getData();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    @Override
    protected void setListener() {
        //手机号输入框动态改变的监听器
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until recognitionPhone has supplied known phones, edits to the phone field do
                // not touch the SMS code UI.
                if (mUsual == null || mUsual.size() <= 0) {
                    return;
                }
                // Any phone change clears the entered code and stops a running countdown, since a
                // code sent to the old number no longer applies.
                clearCode();
                // Ends with isExistPhone true only if some entry matches, because a match breaks
                // out; e.g. entries [A, B] and input B set false on A, then true on B and stop.
                for (String phone : mUsual) {
                    if (TextUtils.equals(s.toString(), phone)) {
                        isExistPhone = true;
                        tvGetCode.setVisibility(View.GONE);
                        llCode.setVisibility(View.GONE);
                        break;
                    } else {
                        isExistPhone = false;
                        tvGetCode.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //点击添加图片
        imageSelView.setListener(() -> {
            // Bottom menu with gallery, camera and cancel items; the first two lead to takeSuccess
            // through TakePhoto.
            BottomMenuDialog build = new BottomMenuDialog.BottomMenuBuilder()
                    .addItem("相册", v -> {
                        //获取本地相册图片事件
                        CompressConfig config = CompressConfig.ofDefaultConfig();
                        // Compression target passed to TakePhoto: 199 * 1024 = 203776.
                        config.setMaxSize(199 * 1024);
                        getTakePhoto().onEnableCompress(config, true);
                        getTakePhoto().onPickFromGallery();
                    })
                    .addItem("拍照", v -> openCamera())
                    .addItem("取消", null)
                    .build();
            build.show(getSupportFragmentManager());
        });
        //点击图片右上角的删除按钮
        imageSelView.setPhotoRemoveListener(position -> {
            // Maps an image view position to the list that holds it, since network images come
            // first; e.g. 2 network and 3 local images, position 3 removes mLocalPhotos index 3 -
            // 2 = 1.
            if (mNetWorkPhotos.size() > 0) {
                //先删除网络的图片路径
                if (mNetWorkPhotos.size() - 1 >= position) {
                    mNetWorkPhotos.remove(position);
                } else if (mLocalPhotos.size() > 0) {
                    //再删除本地存在的数据，本地图片排在网络图片之后
                    mLocalPhotos.remove(position - mNetWorkPhotos.size());
                }
            } else {
                // With no network images, view positions equal indexes into mLocalPhotos.
                mLocalPhotos.remove(position);
            }
        });
        //是否选择上传图片 切换
        mySwitchButton.setOnCheckedChangeListener((view, isChecked) -> imageSelView.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void initView() {
        //图片选择控件
        imageSelView.setAddName("上传照片");
        imageSelView.setAddImage(R.mipmap.module_report_icon_add_pic);
        // Image selector settings: the add-button label, its icon, and close type 1.
        imageSelView.setCloseType(1);
    }

    /**
     * 点击清空验证码
     */
    private void clearCode() {
        // Resets the SMS step: empties the code, re-enables the send button and stops the
        // countdown so the next successful send creates a new timer.
        etCode.setText("");
        tvGetCode.setEnabled(true);
        tvGetCode.setText("发送");

        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and EventBus registered before the base onCreate runs; the EventBus
        // registration pairs with the unregister in onDestroy.
        setContentView(R.layout.activity_release_recruitment);
        //注册eventBus
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Lets TakePhoto restore its state after a process restart.
        getTakePhoto().onCreate(savedInstanceState);
    }

    /**
     * 设置状态栏与标题
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
        // Title and confirm button text depend on edit.
        if (edit) {
            setMiddleTitle("修改招工");
            tvConfirm.setText("修改招工");
        } else {
            setMiddleTitle("发布招工");
            tvConfirm.setText("发布招工");
        }
    }

    @OnClick({R.id.et_address, R.id.tv_confirm, R.id.tv_worker_name,
            R.id.tv_get_code, R.id.tv_recognition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_address://项目地址
                // Asks for location, storage and phone-state permissions together; the chosen
                // address comes back to onEvent as a SEARCH_ADDRESS event.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                    if (granted) {
                        //用户已经同意该权限
                        //跳转选择地址页面
                        Uri uri = Uri.parse("/app/location_address");
                        ARouter.getInstance().build(uri).navigation();

                    } else {
                        // When permission is refused and GPS is off, offers the location settings
                        // screen; refusal with GPS on shows nothing.
                        if (!AppUtils.isOpenGps(this)) {
                            DialogUtil.showDialog("提示", "需要手动打开定位权限，是否去设置？", "去设置", view1 -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)), ReleaseRecruitmentActivity.this, true);
                        }
                    }
                });
                break;
            case R.id.tv_confirm://确认发布
                // Returns early when FastClickUtil reports a fast click, so a repeated tap does
                // not submit twice.
                if (FastClickUtil.isFastClick()) return;
                //隐藏键盘
                KeyboardUtil.hideKeyboard(this);
                // The limits apply only to new posts: with mReleaseNum 5 or more (5 + 1 >= 6)
                // posting is blocked; with 2 to 4 (e.g. 2 + 1 >= 3) the user must accept the
                // paid-post dialog first.
                if (mReleaseNum + 1 >= 6 && !edit) {
                    DialogUtil.showSingleDialog("提示", "您今日的发布数量已达上限，请明天再来", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, this);
                    return;
                }
                if (mReleaseNum + 1 >= 3 && !edit) {
                    DialogUtil.showDialog(this, "温馨提示", "每天只能免费发布<font color='#FA7228'>2条</font>招工信息！" +
                            "是否消耗<font color='#FA7228'>10匠豆</font>继续发布？", "去发布", "不了，谢谢", v -> {
                        // Accepting continues to release(); declining closes the page without
                        // posting.
                        release();
                    }, v -> {
                        finish();
                    }, true);
                    return;
                }
                release();
                break;
            case R.id.tv_worker_name://点击工种选择框
                // Opens the worker-type picker; the selection comes back through onEvent's
                // SELECT_WORKER_SUCCESS branch.
                com.obvotix.sj.main.homepage.widget.SelectWorkerDialog.show(ReleaseRecruitmentActivity.this, 5, 1, 1);
                break;
            case R.id.tv_get_code://点击验证码
                sendMsg();
                break;
            case R.id.tv_recognition://智能识别
                // Recognition runs only when the description has text.
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    matchInviteInfo(etContent.getText().toString());
                }
                break;
        }
    }

    /**
     * Decides the photo string for postRecruitment: empty in edit mode with photos switched off,
     * uploaded URLs when local photos exist, otherwise the existing network URLs.
     */
    private void release() {
        if (edit && !mySwitchButton.isChecked()) {
            postRecruitment("");
        } else if (mLocalPhotos.size() > 0) {
            uploadPics();
        } else {
            //当本地没有图片，则判断网络是否有图片
            StringBuilder builder = new StringBuilder();
            // Each URL gets a comma after it, so ["a","b"] gives "a,b,", and no URLs give "".
            for (String mNetWorkPhoto : mNetWorkPhotos) {
                builder.append(mNetWorkPhoto).append(",");
            }
            postRecruitment(builder.toString());
        }
    }

    /**
     * Fetches the phones that need no SMS code, stores them for the phone watcher and sets the
     * code UI for the phone now shown.
     */
    private void recognitionPhone() {
        ApiRequest.recognitionPhone(this, new MyObserver<BaseResponse<List<String>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<String>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mUsual = response.getData();
                    // The same scan as the watcher: a match sets isExistPhone and hides the code
                    // UI, no match leaves the UI shown.
                    for (String phone : response.getData()) {
                        if (TextUtils.equals(etPhone.getText().toString().trim(), phone)) {
                            isExistPhone = true;
                            tvGetCode.setVisibility(View.GONE);
                            llCode.setVisibility(View.GONE);
                            break;
                        } else {
                            isExistPhone = false;
                            tvGetCode.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A non-success code goes to NetUtils.loginFailure with the server message and
                    // code.
                    NetUtils.loginFailure(ReleaseRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(ReleaseRecruitmentActivity.this, errorMsg);
            }
        });
    }

    /**
     * Sends the description to the server and fills worker types, address and phone from what it
     * recognises.
     */
    private void matchInviteInfo(String info) {
        ApiRequest.matchInviteInfo(this, new MyObserver<BaseResponse<MatchInfoBean>>(this) {

            @Override
            public void onSuccess(BaseResponse<MatchInfoBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    MatchInfoBean data = response.getData();
                    if (data == null) return;
                    mWorkId = data.getWorkerId();
                    mWorkerName = data.getWorkerNames();
                    tvWorkerName.setText(mWorkerName);
                    etAddress.setText(data.getAddress());
                    mAddressInfo = data.getAddressInfo();
                    // The recognised address comes without a position or city area, so those of
                    // an address picked before are dropped with it.
                    mLat = null;
                    mLng = null;
                    mCityArea = "";
                    // The phone is replaced only when one was recognised.
                    if (!TextUtils.isEmpty(data.getPhone())) {
                        etPhone.setText(data.getPhone());
                    }
                    if (!TextUtils.isEmpty(mWorkerName)) {
                        String[] workId = mWorkId.split(",");
                        String[] names = mWorkerName.split(",");
                        SelectWorkerDialog.isMatchWork = true; //代表有匹配的工种
                        // Unlike the initial fills, this clears the static selection first, so
                        // recognised types replace earlier picks; ids and names are again paired
                        // by index and must have the same count.
                        SelectWorkerDialog.mSelectChildList.clear();
                        for (int i = 0; i < workId.length; i++) {
                            WorkerCategoryBean.ChildrenBean childrenBean = new WorkerCategoryBean.ChildrenBean();
                            childrenBean.setSelect(true);
                            childrenBean.setWorkerId(workId[i]);
                            childrenBean.setWorkerName(names[i]);
                            SelectWorkerDialog.mSelectChildList.add(childrenBean);
                        }
                    }
                } else {
                    NetUtils.loginFailure(ReleaseRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(ReleaseRecruitmentActivity.this, errorMsg);
            }
        }, info);
    }


    //上传图片
    private void uploadPics() {
        // Uploads every local photo, then posts with network URLs first and uploaded URLs in
        // response order, joined without a trailing comma; e.g. ["a"] plus uploads b, c gives
        // "a,b,c".
        ApiRequest.uploads(this, mLocalPhotos, new MyObserver<BaseResponse<List<UploadPicBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<UploadPicBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    //这里进行网络数据拼接
                    StringBuilder builder = new StringBuilder();
                    List<String> urls = new ArrayList<>(mNetWorkPhotos);
                    for (int i = 0; i < response.getData().size(); i++) {
                        urls.add(response.getData().get(i).getUrl());
                    }
                    for (int i = 0; i < urls.size(); i++) {
                        builder.append(urls.get(i));
                        if (i != urls.size() - 1) {
                            builder.append(",");
                        }
                    }
                    postRecruitment(builder.toString());
                }
            }

            // If the upload fails, nothing is posted.
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Validates the form, builds the request and submits it; each failed check shows a toast and
     * stops before any network call.
     */
    private void postRecruitment(String pictureUrls) {
        String content = etContent.getText().toString().trim();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, "请粘贴或输入发布招工信息");
            return;
        }
        // Counts the trimmed description: 2 characters are rejected, 3 and 500 are accepted, 501
        // is rejected.
        if (content.length() < 3 || content.length() > 500) {
            ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, "招工信息请填写3-500个字");
            return;
        }
        if (TextUtils.isEmpty(mWorkerName) || TextUtils.isEmpty(mWorkId)) {
            ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, "请选择工种");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, "请输入项目地址");
            return;
        }

        // The SMS code is needed only when the phone is not a known one; this also holds in edit
        // mode, where the code field starts hidden.
        if (!isExistPhone && TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showErrorToast(this, "请输入验证码");
            return;
        }
        PostRecruitmentReq req = new PostRecruitmentReq();
        req.setIntroduction(content);
        req.setWorkerId(mWorkId);
        req.setWorkerName(mWorkerName);
        req.setEmploymentPhone(phone);
        req.setAddress(address);
        req.setOs((String) Hawk.get("os"));
        req.setToken((String) Hawk.get("token"));
        req.setUserId((String) Hawk.get("userId"));
        req.setAddressInfo(mAddressInfo);
        req.setCityArea(mCityArea);
        req.setLatitude(mLat);
        req.setLongitude(mLng);
        req.setProjectPictureUrl(pictureUrls);
        // Status 2 marks an edit and 1 a new post; VeryFlag "1" tells the server that an SMS code
        // has to be checked.
        req.setStatus(edit ? 2 : 1);
        req.setVeryFlag(isExistPhone ? "0" : "1");
        // An edit carries the employment id and a required contact name, and this check runs after
        // the request is built; a new post carries the trimmed SMS code instead.
        if (edit) {
            req.setEmploymentId(mInviteInfoBean.getEmploymentId());
            //修改招工多传一个联系人的姓名
            if (TextUtils.isEmpty(etRelationPeople.getText().toString())) {
                ToastUtils.showErrorToast(this, "请填写联系人姓名");
                return;
            }
            req.setEmploymentName(etRelationPeople.getText().toString());
        } else {
            req.setSmsCode(etCode.getText().toString().trim());
        }
        NetUtils.addPayCar(ReleaseRecruitmentActivity.this, req, new PostRecruitmentListener() {
            @Override
            public void postRecruitmentSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // An edit posts a sticky MODIFY_INVITE_WORK_SUCCESS event; a new post deletes
                    // the saved draft and opens the user's recruitment list with the count raised
                    // by one.
                    if (edit) {
                        //修改招工成功，回到招工列表页面，刷新数据
                        ToastUtils.showSuccessToast(ReleaseRecruitmentActivity.this, "修改成功，正在审核");
                        EventBus.getDefault().postSticky(new EventMsg(EventMsg.MODIFY_INVITE_WORK_SUCCESS, null));
                    } else {
                        //发布招工成功
                        Hawk.delete("release_cache");
                        ToastUtils.showSuccessToast(ReleaseRecruitmentActivity.this, response.getMsg());
                        ARouter.getInstance().build(Uri.parse("/app/mine_invite_information")).withInt("release_num", mReleaseNum + 1).navigation();
                    }
                    finish();
                } else {
                    // A non-success code only shows the server message, and the page stays open
                    // for another try.
                    DialogUtil.showSingleDialog("提示", response.getMsg(), "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, ReleaseRecruitmentActivity.this);
                }
            }

            @Override
            public void postRecruitmentError(String errorMsg) {
                ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, errorMsg);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so its ticks do not touch the views of a destroyed page.
        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }

        //切记：页面销毁时释放isMatchWork
        SelectWorkerDialog.mSelectChildList.clear();
        SelectWorkerDialog.isMatchWork = false;
        //关闭eventBus
        EventBus.getDefault().unregister(this);
    }

    private void sendMsg() {
        String s = etPhone.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(s)) {
            ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq req = new SendMsgReq();
        req.setPhone(s);
        // Type 8 is sent as given; the phone must pass PhoneFormatCheckUtils first, or a toast is
        // shown and nothing is sent.
        req.setType(8);
        NetUtils.sendMsg(ReleaseRecruitmentActivity.this, req, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The timer is created once and restarted on later sends while it exists;
                    // clearCode discards it, so a new one is made.
                    if (myTimeCount == null) {
                        // 60000 ms in steps of 1000 ms, which gives about 60 onTick calls.
                        myTimeCount = new MyTimeCount(60000, 1000);
                    }
                    myTimeCount.start();
                    tvGetCode.setEnabled(false);
                    ToastUtils.showSuccessToast(ReleaseRecruitmentActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(ReleaseRecruitmentActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String errorMsg) {
                ToastUtils.showErrorToast(ReleaseRecruitmentActivity.this, errorMsg);
            }
        });
    }

    /**
     * Base class callback with the chosen worker names and ids as they are stored and shown.
     */
    @Override
    protected void getWorker(String workerName, String workId) {
        super.getWorker(workerName, workId);
        mWorkerName = workerName;
        mWorkId = workId;
        tvWorkerName.setText(mWorkerName);
    }

    /**
     * 获取Takephoto  用于拍照回调
     */
    public TakePhoto getTakePhoto() {
        // Wraps TakePhotoImpl in TakePhotoInvocationHandler bound to this InvokeListener, so
        // TakePhoto calls pass through invoke() for permission checks before running.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void openCamera() {
        //定义文件保存的路径和名称
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            //通过FileProvider创建一个content类型的Uri
            imageUri = TUriParse.getTempUri(this);
        }
        //调用拍照回调
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.setMaxSize(199 * 1024);
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    /**
     * 选择图片成功时回调
     */
    @Override
    public void takeSuccess(TResult result) {
        String compressPath = result.getImage().getCompressPath();
        // Only the compressed path is kept; it is appended after the existing images, in the same
        // order in the list and the view, which the delete listener relies on.
        mLocalPhotos.add(compressPath);
        imageSelView.addImg(compressPath);
        LogUtils.e("takeSuccess:" + compressPath);
    }

    /**
     * Failure and cancel are only logged, and no photo is added.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.e("takeSuccess:" + msg);

    }

    @Override
    public void takeCancel() {
        LogUtils.e("takeCancel");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and lets PermissionManager resume or drop
        // the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a request is pending, so the call is kept until
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save paths forward to TakePhoto so a capture in progress survives recreation.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto reads gallery and camera results here and reports them through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // A SEARCH_ADDRESS event replaces the shown address, coordinates, address details and city
        // area together.
        if (msg.getType() == EventMsg.SEARCH_ADDRESS) {
            LocationBean bean = (LocationBean) msg.getObject();
            etAddress.setText(bean.getAddress());
            mLat = String.valueOf(bean.getLat());
            mLng = String.valueOf(bean.getLng());
            mAddressInfo = bean.getAddressInfo();
            mCityArea = bean.getCityArea();
        } else if (msg.getType() == EventMsg.SELECT_WORKER_SUCCESS) {
            StringBuilder builder = new StringBuilder();
            StringBuilder builderId = new StringBuilder();
            // Joins the static selection into names and ids, commas only between items; e.g. two
            // picks give "A,B" and "3,7".
            for (int i = 0; i < SelectWorkerDialog.mSelectChildList.size(); i++) {
                builder.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerName());
                builderId.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerId());
                if (i != SelectWorkerDialog.mSelectChildList.size() - 1) {
                    builder.append(",");
                    builderId.append(",");
                }
            }
            mWorkerName = builder.toString();
            mWorkId = builderId.toString();
            tvWorkerName.setText(mWorkerName);
        }
    }

    /**
     * Drives the SMS button countdown on the page's views; it is bound to the instance through the
     * inner class.
     */
    public class MyTimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left plus one, evaluated before adding "s": 59500 ms gives 59 + 1 =
            // "60s", and 999 ms gives "1s".
            tvGetCode.setText((millisUntilFinished / 1000) + 1 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the countdown ends.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always shows the draft dialog and only its second button
        // closes the page.
        handleCacheRelease();
    }

    private void handleCacheRelease() {
        // The first button's listener does nothing, so the page stays; the second saves the
        // current form as JSON under "release_cache" and finishes, in edit mode as well.
        DialogUtil.showDialog(this, "温馨提示", "已为你保留当前编辑的招工内容\n再次发布时可以继续编辑", "继续发布", "确认离开", v -> {

        }, v -> {
            ReleaseCacheBean bean = new ReleaseCacheBean();
            bean.setIntroduction(etContent.getText().toString());
            bean.setEmploymentPhone(etPhone.getText().toString());
            bean.setEmploymentName(etRelationPeople.getText().toString());
            bean.setAddress(etAddress.getText().toString());
            bean.setWorkId(mWorkId);
            bean.setWorkerName(mWorkerName);
            bean.setAddressInfo(mAddressInfo);
            bean.setCityArea(mCityArea);
            bean.setLat(mLat);
            bean.setLng(mLng);
            Hawk.put("release_cache", new Gson().toJson(bean));
            finish();
        }, true);
    }
}
