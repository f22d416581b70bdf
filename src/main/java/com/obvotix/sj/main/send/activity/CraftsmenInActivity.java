/*
 * Runs the settle-in application screen. On load it asks the server for the current application
 * status and then shows a pending notice, opens the card screen and closes, or reveals the form
 * and fetches the verified name and certificate status. The form gathers a name, an uploaded
 * avatar URL, worker types chosen in SelectWorkerDialog (returned through EventBus), up to three
 * scene labels fetched for those types, an area from a cached city list, three to six business
 * photos, an introduction and a phone number that needs an SMS code only when it differs from the
 * stored phone. On confirm the fields are checked in a fixed order, the photos are uploaded in one
 * batch and the returned URLs go to commit(), which submits the request and, after three seconds,
 * either offers real-name verification or finishes; fields such as mWorkerId, mLabels, veryFlag
 * and isAutonym carry state between these asynchronous steps.
 */
package com.obvotix.sj.main.send.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.bean.ProvinceBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.app.FastClickUtil;
import com.example.lib_utils.screen.KeyboardUtil;
import com.example.lib_utils.screen.ScreenUtils;
import com.example.lib_widget.dialog.DialogUtil;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.image.sel.ImageSelView;
import com.example.lib_widget.pickerview.view.OptionsPickerView;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.mine.bean.CertificateStatusBean;
import com.obvotix.sj.main.send.adapter.SceneLabelAdapter;
import com.obvotix.sj.main.send.bean.SceneLabelBean;
import com.obvotix.sj.main.send.bean.req.SettleInReq;
import com.obvotix.sj.main.utils.GlideEngine;
import com.obvotix.sj.main.utils.PhoneFormatCheckUtils;
import com.obvotix.sj.main.utils.PickerUtils;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.obvotix.sj.net.listener.SendMsgListener;
import com.obvotix.sj.net.req.SendMsgReq;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 匠人入驻
 */
public class CraftsmenInActivity extends BaseActivity {
    /**
     * initView recomputes its height so the banner keeps a 335:227 proportion at full screen
     * width.
     */
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Disabled by default and filled with the chosen label names joined by "/"; it becomes
     * editable free text only when the chosen worker type returns no labels.
     */
    @BindView(R.id.tv_scene)
    EditText tvScene;
    /**
     * Shows the entries of mSceneLabelList through mSceneLabelAdapter; tapping a tag toggles it in
     * mSceneLabelMaps.
     */
    @BindView(R.id.tf_scene)
    TagFlowLayout tfScene;
    @BindView(R.id.iv_select_scene)
    ImageView ivSelectScene;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_service_body)
    EditText etServiceBody;
    @BindView(R.id.checkbox_service_selected)
    CheckBox checkboxServiceSelected;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * The form container; initData hides it while an application is under review.
     */
    @BindView(R.id.commit_content)
    NestedScrollView commitContent;
    /**
     * Pending-review notice, shown instead of the form when the status is "0".
     */
    @BindView(R.id.ll_examine)
    LinearLayout llExamine;
    @BindView(R.id.tv_examine_content)
    TextView tvExamineContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    /**
     * Holds the business photos; confirm requires at least 3, and initAddImage caps it at 6.
     */
    @BindView(R.id.image_sel_view)
    ImageSelView imageSelView;
    @BindView(R.id.tv_reset_business_image)
    TextView tvResetBusinessImage;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * This button and llCode are visible only while veryFlag is 1.
     */
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_code)
    RelativeLayout llCode;

    /**
     * Set only after the avatar upload succeeds, so confirm is blocked until an upload has
     * completed, not merely after a picture was picked.
     */
    private String mAvatarUrl;
    /**
     * Comma-joined ids of the selected worker types, e.g. "3,7"; it must be non-empty before
     * labels can be queried or the form submitted.
     */
    private String mWorkerId;
    /**
     * Backing list for the tag adapter; tag click positions index directly into it.
     */
    private List<SceneLabelBean> mSceneLabelList = new ArrayList<>();
    /**
     * Comma-joined ids of the selected labels; when empty, commit sends the visible scene text in
     * its place.
     */
    private String mLabels;
    private SceneLabelAdapter mSceneLabelAdapter;
    /**
     * Maps a tag position to its selected label; its size is capped at 3 and it is cleared
     * whenever the worker type changes.
     */
    private HashMap<Integer, SceneLabelBean> mSceneLabelMaps = new HashMap<>();
    /**
     * True once labels for the current worker type have loaded, so further taps on the scene row
     * skip the request until the type changes.
     */
    private boolean refresh = false;
    /**
     * 1 when the entered phone differs from the stored "phone" and a code is required; 0 when it
     * matches. It is sent with the request.
     */
    private int veryFlag = 0;
    /**
     * Countdown for the resend button; created lazily in sendMsg and cancelled and nulled in
     * clearCode and onDestroy.
     */
    private MyTimeCount myTimeCount;
    /**
     * Runs the delayed post-submit step; onDestroy removes its callbacks so that step cannot run
     * after the screen is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Mirrors the images in imageSelView and is passed back to the picker as its preselection, so
     * it must stay index-aligned with the view.
     */
    ArrayList<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * True when the certificate status is "0" or "1"; it decides whether the verification dialog
     * appears after a successful submit.
     */
    private boolean isAutonym;
    @Override
    protected void initData() {
        ApiRequest.querySettleInStatus(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                // Data other than "0" or "1", null included, falls to the last branch, which shows
                // the form.
                if (NetUtils.isSuccess(response.getCode())) {
                    //0 审核中  1 审核通过
                    if (TextUtils.equals("0", response.getData())) {
                        rlParent.setVisibility(View.VISIBLE);
                        // Keeps the form hidden so a second application cannot be filled in while
                        // one is under review.
                        commitContent.setVisibility(View.GONE);
                        llExamine.setVisibility(View.VISIBLE);
                        tvExamineContent.setText("入驻信息审核中，请耐心等待");
                    } else if (TextUtils.equals("1", response.getData())) {
                        ARouter.getInstance()
                                .build(Uri.parse("/app/mine_craftsman_card"))
                                .navigation();

                        // Finishing after the navigation means Back from the card screen does not
                        // return to this form.
                        finish();
                    } else {
                        rlParent.setVisibility(View.VISIBLE);
                        getCertInfo();
                    }
                } else {
                    // Any non-success code goes to NetUtils.loginFailure with the server message
                    // and code.
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmenInActivity.this, errorMsg);
            }
        });
    }

    private void getCertInfo() {
        // The name request and the certificate request below run independently, and no order
        // between their results is assumed.
        ApiRequest.getCertInfo(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // A non-empty verified name is filled in and locked, so the submitted nickName
                    // equals it; an empty result leaves the field editable.
                    if (!TextUtils.isEmpty(response.getData())) {
                        etName.setText(response.getData());
                        etName.setEnabled(false);
                    }
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(CraftsmenInActivity.this, errorMsg);
            }
        });

        ApiRequest.queryCertificateStatus(this, new MyObserver<BaseResponse<CertificateStatusBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CertificateStatusBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    CertificateStatusBean data = response.getData();
                    // Null data leaves isAutonym at its previous value, false unless set earlier.
                    if (data == null)
                        return;
                    // Status "0" or "1" counts as verified for the post-submit prompt; any other
                    // value, e.g. "2", sets false so the dialog is shown.
                    if (TextUtils.equals("1", data.getStatus()) || TextUtils.equals("0", data.getStatus())) {
                        isAutonym = true;
                    } else {
                        isAutonym = false;
                    }
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmenInActivity.this, errorMsg);
            }
        }, 1);
    }

    @Override
    protected void setListener() {
        imageSelView.setListener(new ImageSelView.AddPhotoListener() {
            @Override
            public void addPhoto() {
                // The picker opens only when every requested permission is granted; a denial does
                // nothing.
                new RxPermissions(CraftsmenInActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Opens with mLocalMediaList preselected so earlier choices stay
                            // checked, allows up to 6 like the view's limit, and compresses
                            // without cropping.
                            PictureSelector.create(CraftsmenInActivity.this)
                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .selectionMedia(mLocalMediaList)// 是否传入已选图片 List<LocalMedia> list
                                    .maxSelectNum(6)// 最大图片选择数量 int
                                    .isCamera(true)// 是否显示微信图片选择页面相机入口
                                    .compress(true)// 是否压缩 true or false
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            // The picker result replaces the whole selection: the
                                            // mirror list and the view are both rebuilt from it,
                                            // so removing a checkmark in the picker also removes
                                            // that image here.
                                            mLocalMediaList.clear();
                                            mLocalMediaList.addAll(result);
                                            imageSelView.clearImg();
                                            if (result != null && result.size() > 0) {
                                                List<String> stringList = new ArrayList<>();
                                                for (LocalMedia localMedia:result) {
                                                    // Compressed paths are used because compression is
                                                    // enabled for this picker.
                                                    stringList.add(localMedia.getCompressPath());
                                                }
                                                imageSelView.addImgs(stringList);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
            }
        });

        imageSelView.setPhotoRemoveListener(new ImageSelView.PhotoRemoveListener() {
            @Override
            public void onRemove(int position) {
                // Removes the same index from the mirror list so the next picker opening
                // preselects exactly the images still shown.
                LocalMedia localMedia = mLocalMediaList.remove(position);
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only once the text is a legal phone number; partial input leaves the code
                // views and veryFlag as they were.
                if (PhoneFormatCheckUtils.isPhoneLegal(s.toString())) {
                    // Any code typed or countdown running belonged to the previous number, so both
                    // are reset before deciding again.
                    clearCode();
                    // Matching the stored phone needs no code, e.g. editing a digit away and back
                    // hides the code row again.
                    if (!s.toString().equals(Hawk.get("phone"))) {
                        tvGetCode.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.VISIBLE);
                        veryFlag = 1;
                    } else {
                        tvGetCode.setVisibility(View.GONE);
                        llCode.setVisibility(View.GONE);
                        veryFlag = 0;
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Disabled so scene values come from tag taps; querySceneLabel enables it only when no
        // labels exist.
        tvScene.setEnabled(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        BigDecimal originWidth = BigDecimal.valueOf(335);
        BigDecimal originHeight = BigDecimal.valueOf(227);
        BigDecimal screenWidth = BigDecimal.valueOf(ScreenUtils.screenWidth);
        // 高度
        int height = originHeight.multiply(screenWidth).divide(originWidth, 5).intValue();
        layoutParams.height = height;
        ivBanner.setLayoutParams(layoutParams);

        // Prefills the stored phone, which is the number that needs no verification code.
        etPhone.setText((CharSequence) Hawk.get("phone"));

        initAddImage();
        initSceneTag();
    }

    private void initSceneTag() {
        mSceneLabelAdapter = new SceneLabelAdapter(this);
        tfScene.setAdapter(mSceneLabelAdapter);
        tfScene.setOnTagClickListener((view, position, parent) -> {
            // Positions index mSceneLabelList, which querySceneLabel refills for the current
            // worker type.
            SceneLabelBean sceneLabelBean = mSceneLabelList.get(position);
            if (mSceneLabelMaps.containsKey(position)) {
                sceneLabelBean.setSelected(false);
                mSceneLabelMaps.remove(position);
            } else {
                // 选择时验证标签数量
                int size = mSceneLabelMaps.size();
                // A fourth selection is rejected with a toast and leaves the map and the text
                // unchanged.
                if (size >= 3) {
                    ToastUtils.showErrorToast(CraftsmenInActivity.this, "最多选择三种");
                    return false;
                }
                mSceneLabelMaps.put(position, sceneLabelBean);
                sceneLabelBean.setSelected(true);
            }
            // 重新赋值
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer stringBuffers = new StringBuffer();
            Set<Map.Entry<Integer, SceneLabelBean>> entrySet = mSceneLabelMaps.entrySet();
            int j = 0;
            for (Map.Entry<Integer, SceneLabelBean> entry : entrySet
            ) {
                j++;
                stringBuffer.append(entry.getValue().getLabelName());
                stringBuffers.append(entry.getValue().getLabelId());
                // The separator is added after every entry except the last, counted by j.
                if (mSceneLabelMaps.size() != j) {
                    stringBuffer.append("/");
                    stringBuffers.append(",");
                }
            }
            mLabels = stringBuffers.toString();
            tvScene.setText(stringBuffer.toString());

            // Redraws the tags so each one shows the selected flag just set on its bean.
            mSceneLabelAdapter.notifyDataChanged();
            return false;
        });
    }

    private void initAddImage() {
        imageSelView.setAddName("选择照片");
        imageSelView.setAddImage(R.mipmap.craftsmen_in_icon_add_image);
        imageSelView.setCloseType(1);
        // Matches the picker's maxSelectNum of 6 in setListener.
        imageSelView.setMaxImgCount(6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_craftsmen_in);
        // Pairs with the unregister in onDestroy, so onEvent receives worker and city selections
        // only while this screen exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after destroy.
        if (null != myTimeCount) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
        // Drops the pending delayed dialog or finish posted by commit.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void clearCode() {
        // Clears the code and restores the send button, so a different number starts without a
        // running countdown.
        etCode.setText("");
        tvGetCode.setEnabled(true);
        tvGetCode.setText("发送验证码");
        if (null != myTimeCount) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("匠人入驻");
    }

        final void uploadAvatar(String str) {
        // Uploads one file; only on success is mAvatarUrl replaced and shown, so a failed upload
        // keeps the earlier avatar.
        ApiRequest.upload(this, new File(str), new MyObserver<BaseResponse<UploadPicBean>>(CraftsmenInActivity.this) {
            @Override
            public void onSuccess(BaseResponse<UploadPicBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mAvatarUrl = response.getData().getUrl();
                    ImageLoaderManager.getInstance().displayImageForView(ivAvatar, mAvatarUrl,
                            R.mipmap.icon_default_portrait, R.mipmap.icon_default_portrait);
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmenInActivity.this, errorMsg);
            }
        });

    }

    @OnClick({R.id.iv_avatar, R.id.tv_confirm, R.id.ll_area, R.id.ll_type, R.id.tv_reset_business_image,

    R.id.tv_get_code, R.id.ll_scene})
    public void onViewClicked(View view) {
        // Every handled click hides the soft keyboard first.
        KeyboardUtil.hideSoftInput(CraftsmenInActivity.this);
        switch (view.getId()) {
            case R.id.iv_avatar:
                // 获取相册
                new RxPermissions(CraftsmenInActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Single selection with a 1:1 crop, so the result carries a cut path
                            // for the avatar.
                            PictureSelector.create(CraftsmenInActivity.this)
                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .isCamera(true)// 是否显示微信图片选择页面相机入口
                                    .compress(true)// 是否压缩 true or false
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            if (result != null && result.size() > 0) {
                                                // The crop output is uploaded, not the original
                                                // image.
                                                String cutPath = result.get(0).getCutPath();
                                                // 上传
                                                uploadAvatar(cutPath);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
                break;
            case R.id.tv_confirm:
                // Repeated taps inside FastClickUtil's window are ignored, which prevents
                // duplicate uploads and submissions.
                if (FastClickUtil.isFastClick()) return;
                // Checks run in a fixed order; the first failure shows its toast and returns
                // before anything is uploaded.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(mAvatarUrl)) {
                    showToast("请上传头像");
                    return;
                }
                if (TextUtils.isEmpty(mWorkerId)) {
                    showToast("请选择工种");
                    return;
                }
                if (TextUtils.isEmpty(tvScene.getText().toString().trim())) {
                    showToast("请选择擅长场景");
                    return;
                }
                if (TextUtils.isEmpty(tvArea.getText().toString().trim())) {
                    showToast("请选择区域");
                    return;
                }
                // Together with the view's limit of 6, the accepted photo count is 3 to 6.
                if (imageSelView.getImgUris().size() < 3) {
                    showToast("请上传至少3张业务场景");
                    return;
                }
                if (TextUtils.isEmpty(etServiceBody.getText().toString().trim())) {
                    showToast("请填写基础信息，方便雇主了解");
                    return;
                }
                if (!PhoneFormatCheckUtils.isPhoneLegal(etPhone.getText().toString())){
                    ToastUtils.showErrorToast(CraftsmenInActivity.this, getResources().getString(R.string.input_success_phone));
                    return;
                }
                // The code is required only when veryFlag is 1; its value is not checked here and
                // goes to the server with the request.
                if (veryFlag == 1) {
                    if (TextUtils.isEmpty(getStr(etCode))) {
                        showToast("请输入手机验证码");
                        return;
                    }
                }
                // Uploads the photos first; commit runs only from that upload's success callback.
                uploadImgs();
                break;
            case R.id.ll_area:
                queryCity();
                break;
            case R.id.ll_type:
                // The chosen types come back through onEvent as SELECT_WORKER_SUCCESS, not as a
                // return value.
                SelectWorkerDialog.show(CraftsmenInActivity.this, 1, 0, 2);
                break;
            case R.id.tv_reset_business_image:
                // Clears the mirror list too, so the next picker opening starts with no
                // preselection.
                imageSelView.clearImg();
                mLocalMediaList.clear();
                break;
                case R.id.tv_get_code:
                    sendMsg();
                    break;
            case R.id.ll_scene:
                querySceneLabel();
                break;
            default:
                break;
        }
    }

    private void sendMsg() {
        String phone = etPhone.getText().toString();
        // The number is checked again here because the send button can be tapped while the field
        // holds an illegal number.
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(CraftsmenInActivity.this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq req = new SendMsgReq();
        req.setPhone(phone);
        req.setType(9);
        NetUtils.sendMsg(CraftsmenInActivity.this, req, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    if (null == myTimeCount)
                        myTimeCount = new MyTimeCount(60 * 1000, 1000);
                    myTimeCount.start();
                    // The button stays disabled until MyTimeCount.onFinish re-enables it.
                    tvGetCode.setEnabled(false);
                    ToastUtils.showSuccessToast(CraftsmenInActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String errorMsg) {
                ToastUtils.showErrorToast(CraftsmenInActivity.this, errorMsg);
            }
        });
    }

    private void queryCity() {
        // A missing cache falls back to "[]", giving an empty list and empty picker columns.
        String jsondata = Hawk.get("city_list", "[]");
        List<ProvinceBean> cityList = new Gson().fromJson(jsondata, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        // PickerUtils fills its shared option lists from this data, and the picker and listener
        // below read those lists.
        PickerUtils.convertCityStringData(cityList);
        OptionsPickerView pvOptions = new OptionsPickerView<>(CraftsmenInActivity.this);
        pvOptions.setPicker(PickerUtils.optionsString1Items, PickerUtils.optionsString2Items, PickerUtils.optionsString3Items, true);
        pvOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            String tx = "", tx2 = "", tx3 = "";
            // Each level is read only when it exists, so a province without cities gives just the
            // province name.
            if (PickerUtils.optionsString1Items.size() > 0) {
                tx = PickerUtils.optionsString1Items.get(options1);
            }

            if (PickerUtils.optionsString2Items.size() > 0 && PickerUtils.optionsString2Items.get(options1).size() > 0) {
                tx2 = PickerUtils.optionsString2Items.get(options1).get(option2);
            }

            if (PickerUtils.optionsString3Items.size() > 0 && PickerUtils.optionsString3Items.get(options1).size() > 0
                    && PickerUtils.optionsString3Items.get(options1).get(option2).size() > 0) {
                tx3 = PickerUtils.optionsString3Items.get(options1).get(option2).get(options3);
            }
            // The parts are joined with no separator, e.g. province, city and district run
            // together into one string.
            tvArea.setText(tx + tx2 + tx3);
        });

        pvOptions.setTitle("选择城市");
        pvOptions.show();
        pvOptions.setCyclic(false);
    }

    private void uploadImgs() {

        // Sends all photo URIs in one request; the returned URLs are joined with a comma after
        // each one, e.g. "u1,u2,u3,".
        ApiRequest.uploads(this, imageSelView.getImgUris(),new MyObserver<BaseResponse<List<UploadPicBean>>>(CraftsmenInActivity.this) {
            @Override
            public void onSuccess(BaseResponse<List<UploadPicBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (UploadPicBean uploadPicBean : response.getData()
                    ) {
                        stringBuffer.append(uploadPicBean.getUrl() + ",");
                    }
                    commit(stringBuffer.toString());
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(CraftsmenInActivity.this, errorMsg);
            }
        });
    }

    private void commit(String businessImgAddr) {
        SettleInReq settleInReq = new SettleInReq();
        // Reads the logged-in user from Hawk to supply the user id.
        UserInfoBean userInfoBean = Hawk.get("userInfo");
        settleInReq.setCfdataArea(tvArea.getText().toString().trim());
        // mLabels is empty in free-text mode or when no tag was tapped; the typed or shown scene
        // text is sent as the label field instead.
        if (TextUtils.isEmpty(mLabels))
            settleInReq.setCfdataLabel(tvScene.getText().toString().trim());
        else
            settleInReq.setCfdataLabel(mLabels);
        settleInReq.setCfdataServerIntroduce(etServiceBody.getText().toString().trim());
        settleInReq.setImgAr(businessImgAddr);
        settleInReq.setMaintainState(checkboxServiceSelected.isChecked() ? "1" : "0");
        settleInReq.setNickName(etName.getText().toString().trim());
        settleInReq.setUserPictureUrl(mAvatarUrl);
        settleInReq.setWorkerId(mWorkerId);
        settleInReq.setUserId(userInfoBean.getUserId());
        settleInReq.setUserPhone(etPhone.getText().toString());
        // The display text is sent on every submit, alongside the ids chosen above.
        settleInReq.setLabels(tvScene.getText().toString().trim());

        // Sent together with the code so the server knows whether the code must be checked.
        settleInReq.setVeryFlag(veryFlag);
        settleInReq.setVeryCode(getStr(etCode));


        ApiRequest.applySettleIn(this, new MyObserver<BaseResponse>(CraftsmenInActivity.this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(CraftsmenInActivity.this, response.getMsg());
                    // The 3-second delay leaves the success toast visible before the dialog or
                    // finish.
                    mHandler.postDelayed(() -> {
                        // An unverified user is offered the verification page with type 1; both
                        // buttons finish this screen.
                        if (!isAutonym) {
                            DialogUtil.showDialog(CraftsmenInActivity.this,
                                    "温馨提示", "实名认证后才能接收到雇主电话，是否前往认证？",
                                    "去认证",
                                    "取消",
                                    view12 -> {
                                        ARouter.getInstance().build(Uri.parse("/app/autonym_certificate"))
                                                .withInt("type", 1)
                                                .navigation();
                                        finish();
                                    },
                                    view1 -> {
                                        finish();
                                    },
                                    false);
                            isAutonym = true;
                        } else {
                            finish();
                        }
                    }, 3000);
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmenInActivity.this, errorMsg);
            }
        }, settleInReq);
    }

    private void querySceneLabel() {
        // Labels depend on the worker type, so nothing can be fetched without one.
        if (TextUtils.isEmpty(mWorkerId)) {
            showToast("请先选择工种");
            return;
        }
        // Skips a second request once labels for the current type have loaded.
        if (refresh)
            return;

        ApiRequest.querySceneLabel(this, new MyObserver<BaseResponse<List<SceneLabelBean>>>(CraftsmenInActivity.this) {
            @Override
            public void onSuccess(BaseResponse<List<SceneLabelBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    refresh = true;
                    // Clears ids from an earlier type so they cannot be submitted with the new
                    // labels.
                    mLabels = "";
                    mSceneLabelList.clear();
                    mSceneLabelList.addAll(response.getData());
                    mSceneLabelAdapter.update(mSceneLabelList);
                    // No labels switches to free-text mode: the field becomes editable and taller
                    // and the arrow is hidden. Otherwise tag mode is restored at wrap-content
                    // size.
                    if (mSceneLabelList.size() == 0) {
                        tvScene.setEnabled(true);
                        ivSelectScene.setVisibility(View.GONE);
                        tvScene.setHint(tvType.getText().toString() + "工种无系统内置技能标签，请手动输入擅长的技能，最多能输入60个字");
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvScene.getLayoutParams();
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_100);
                        tvScene.setLayoutParams(layoutParams);
                    } else {
                        tvScene.setHint("最多选择三种");
                        ivSelectScene.setVisibility(View.VISIBLE);
                        tvScene.setEnabled(false);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvScene.getLayoutParams();
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        tvScene.setLayoutParams(layoutParams);
                    }
                } else {
                    NetUtils.loginFailure(CraftsmenInActivity.this, response.getMsg(), response.getCode());
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(CraftsmenInActivity.this, errorMsg);

            }
        }, mWorkerId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getType() == EventMsg.OPTIONS_PICKER_SELECT_CITY) {
            // A city chosen elsewhere sets the area text directly.
            String city = (String) msg.getObject();
            tvArea.setText(city);
        } else if (msg.getType() == EventMsg.SELECT_WORKER_SUCCESS) {
            StringBuilder workerNameStr = new StringBuilder();
            StringBuilder workerIdStr = new StringBuilder();
            // Joins the dialog's selected entries: names by "/" for display and ids by "," for
            // mWorkerId, e.g. two types give "A/B" and "3,7".
            for (int i = 0; i < SelectWorkerDialog.mSelectChildList.size(); i++) {
                workerNameStr.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerName());
                workerIdStr.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerId());
                if (i != SelectWorkerDialog.mSelectChildList.size() - 1){
                    workerNameStr.append("/");
                    workerIdStr.append(",");
                }
            }
            mWorkerId = workerIdStr.toString();
            tvType.setText(workerNameStr.toString());

            // Labels belong to the old worker type, so the list, selection, scene text and refresh
            // flag are all reset before fetching again.
            mSceneLabelList.clear();
            mSceneLabelAdapter.notifyDataChanged();
            mSceneLabelMaps.clear();
            tvScene.setText("");
            refresh = false;
            // 刷新技能标签
            querySceneLabel();
        }
    }

    /**
     * Drives the resend countdown on tvGetCode from 60 seconds in steps of one second.
     */
    public class MyTimeCount extends CountDownTimer {

        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 1 rounds partial seconds up: 4500 ms left shows "5s", and the last tick under
            // 1000 ms shows "1s", not "0s".
            tvGetCode.setText((millisUntilFinished / 1000 + 1) + "s");
        }


        @Override
        public void onFinish() {
            // Re-enables sending once the countdown ends.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
        }
    }
}
