/*
 * Lets a craftsman edit their profile: avatar, name, worker type, skill labels, service area,
 * service photos, introduction, service checkbox and phone number, then submit it all as one
 * settle-in request. initData loads the saved card, and its success handler chains querySceneLabel
 * and getCertInfo, which rely on the worker id, label ids and bean it stores. Service photos live
 * in two lists, server URLs first and local picks after, and the image view shows them in that
 * same order. On confirm, any local picks are uploaded before commit, and a phone number that
 * differs from the stored one needs an SMS code. EventBus delivers the worker-type and city picks
 * back to this screen.
 */
package com.obvotix.sj.main.mine.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bean.ProvinceBean;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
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
import com.obvotix.sj.main.craft.bean.CraftsmanCardInfoBean;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.homepage.widget.SelectWorkerDialog;
import com.obvotix.sj.main.login.bean.UserInfoBean;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditBaseInfoActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_worker_type)
    TextView tvWorkerType;
    @BindView(R.id.tf_scene)
    TagFlowLayout tfScene;
    @BindView(R.id.image_sel_view)
    ImageSelView imageSelView;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_service_body)
    EditText etServiceBody;
    @BindView(R.id.checkbox_service_selected)
    CheckBox checkboxServiceSelected;
    @BindView(R.id.tv_scene)
    EditText tvScene;
    @BindView(R.id.iv_select_scene)
    ImageView ivSelectScene;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_code)
    RelativeLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_very_code)
    TextView tvVeryCode;
    /**
     * Card info from the last load; getCertInfo falls back to its nickname, so it must be set
     * before that call runs.
     */
    private CraftsmanCardInfoBean mCraftsmanBean;
    /**
     * Comma-joined ids of the chosen worker types; querySceneLabel refuses to run while it is
     * empty.
     */
    private String mWorkerId;
    private SceneLabelAdapter mSceneLabelAdapter;
    /**
     * Set once labels for the current worker type have loaded, so querySceneLabel does not fetch
     * them again; the worker-select event clears it to force a reload.
     */
    private boolean refresh = false;
    private List<SceneLabelBean> mSceneLabelList = new ArrayList<>();
    //已选中的标签，键为标签位置
    private HashMap<Integer, SceneLabelBean> mSceneLabelMaps = new HashMap<>();
    /**
     * Remote URL of the avatar; confirm rejects the form while it is empty, and it changes only
     * after an upload succeeds.
     */
    private String mAvatarUrl;
    /**
     * Photos picked on the device that are not uploaded yet; they are passed back to the picker so
     * earlier picks stay selected.
     */
    ArrayList<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Service photo URLs already on the server; they come before local picks both in the image
     * view and in the uploaded photo string.
     */
    List<String> mNetWorkPics = new ArrayList<>();
    /**
     * Number of server photos, used to cap the picker at 6 minus this value; for example, 4 server
     * photos leave room for 2 picks.
     */
    private int mImageSelSize = 0;
    /**
     * Comma-joined ids of the selected labels, such as "5,9"; it is split to preselect tags and
     * sent as the label field.
     */
    private String mLabelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the bound views exist when the base class
        // uses them.
        setContentView(R.layout.activity_edit_base_info);
        // Registering here lets onEvent receive the city and worker-type picks for the whole life
        // of the screen.
        EventBus.getDefault().register(EditBaseInfoActivity.this);
        super.onCreate(savedInstanceState);
    }

    private MyTimeCount myTimeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops it from writing to the code button after the screen is
        // gone.
        if (myTimeCount != null) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
        EventBus.getDefault().unregister(EditBaseInfoActivity.this);
    }

    /**
     * Resets the SMS code state: empties the code field, restores the send button and drops the
     * timer, so the next send creates a new one.
     */
    private void clearCode() {
        etCode.setText("");
        tvGetCode.setEnabled(true);
        tvGetCode.setText("发送验证码");
        if (null != myTimeCount) {
            myTimeCount.cancel();
            myTimeCount = null;
        }
    }

    @Override
    protected void initData() {
        // The user id is read from Hawk storage and sent with the request for the saved card.
        ApiRequest.getCraftsmanInfo(this, new MyObserver<BaseResponse<CraftsmanCardInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CraftsmanCardInfoBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mCraftsmanBean = response.getData();
                    ImageLoaderManager.getInstance().displayImageForView(ivAvatar, mCraftsmanBean.getUserPictureUrl());
                    etPhone.setText(mCraftsmanBean.getUserPhone());
                    tvWorkerType.setText(mCraftsmanBean.getWorkerName());
                    // The label values arrive comma-joined and are shown slash-joined, for example
                    // "a,b" becomes "a/b", which matches the format initSceneTag writes.
                    tvScene.setText(mCraftsmanBean.getCfdataLabelValue().replace(",", "/"));
                    mLabelId = mCraftsmanBean.getCfdataLabel();
                    mWorkerId = mCraftsmanBean.getWorkerId();
                    // Only the value "1" checks the box; commit sends "1" or "0" back.
                    checkboxServiceSelected.setChecked(TextUtils.equals(mCraftsmanBean.getMaintainState(), "1"));
                    tvArea.setText(mCraftsmanBean.getCfdataArea());
                    etServiceBody.setText(mCraftsmanBean.getCfdataServerIntroduce());
                    // The server photos go into the view and into mNetWorkPics, and their count
                    // sets the picker cap, so the view, the list and the cap start out in
                    // agreement.
                    mImageSelSize = mCraftsmanBean.getServicePhoto().size();
                    imageSelView.addImgs(mCraftsmanBean.getServicePhoto());
                    mNetWorkPics.addAll(mCraftsmanBean.getServicePhoto());
                    mAvatarUrl = mCraftsmanBean.getUserPictureUrl();
                    // Both follow-up calls run only after the fields above are set, because they
                    // read mWorkerId, mLabelId and mCraftsmanBean.
                    querySceneLabel();
                    getCertInfo();
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditBaseInfoActivity.this, errorMsg);
            }
        }, (String) Hawk.get("userId"));
    }

    private void querySceneLabel() {
        // With no worker type there is nothing to look up, so a toast is shown instead of a
        // request.
        if (TextUtils.isEmpty(mWorkerId)) {
            showToast("请先选择工种");
            return;
        }
        // Skips the request when the labels for the current worker type are already loaded.
        if (refresh) return;
        ApiRequest.querySceneLabel(EditBaseInfoActivity.this, new MyObserver<BaseResponse<List<SceneLabelBean>>>(EditBaseInfoActivity.this) {
            @Override
            public void onSuccess(BaseResponse<List<SceneLabelBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // The flag is set only on success, so a failed load can be retried.
                    refresh = true;
                    mSceneLabelList.clear();
                    mSceneLabelList.addAll(response.getData());
                    // Every label whose id appears in the saved id list is marked selected and
                    // stored under its list position, which is the key initSceneTag uses when
                    // toggling. For example, ids "5,9" against labels [3,5,9] select positions 1
                    // and 2.
                    String[] split = mLabelId.split(",");
                    //标签默认选中
                    for (int i = 0; i < mSceneLabelList.size(); i++) {
                        for (int j = 0; j < split.length; j++) {
                            if (TextUtils.equals(split[j], mSceneLabelList.get(i).getLabelId())) {
                                mSceneLabelList.get(i).setSelected(true);
                                mSceneLabelMaps.put(i, mSceneLabelList.get(i));
                            }
                        }
                    }
                    mSceneLabelAdapter.update(mSceneLabelList);
                    // Worker types with no built-in labels switch the scene field to free text: it
                    // becomes editable, the picker arrow is hidden and the field is made taller.
                    if (mSceneLabelList.size() == 0) {
                        tvScene.setEnabled(true);
                        ivSelectScene.setVisibility(View.GONE);
                        tvScene.setHint(tvWorkerType.getText().toString() + "工种无系统内置技能标签，请手动输入擅长的技能，最多能输入60个字");
                        //无内置标签时改为手动输入，加高输入框
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvScene.getLayoutParams(); //取控件textView当前的布局参数
                        linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        linearParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_100);
                        tvScene.setLayoutParams(linearParams);
                    } else {
                        // With built-in labels the field is read-only and shows the tags picked in
                        // the flow layout, so it returns to normal height.
                        tvScene.setHint("最多选择三种");
                        ivSelectScene.setVisibility(View.VISIBLE);
                        tvScene.setEnabled(false);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvScene.getLayoutParams(); //取控件textView当前的布局参数
                        linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        tvScene.setLayoutParams(linearParams);
                    }
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditBaseInfoActivity.this, errorMsg);
            }
        }, mWorkerId);
    }

    /**
     * Asks for the certified real name. If one comes back, it is shown and the name field is
     * locked; otherwise the field shows the card's nickname and stays editable.
     */
    private void getCertInfo() {
        ApiRequest.getCertInfo(EditBaseInfoActivity.this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        etName.setText(response.getData());
                        etName.setEnabled(false);
                    } else {
                        etName.setText(mCraftsmanBean.getNickName());
                    }
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(EditBaseInfoActivity.this, errorMsg);
            }
        });
    }

    /**
     * Wires the tag flow so that tapping a tag toggles it, with at most three selected at once,
     * and then rebuilds both the shown label text and mLabelId.
     */
    private void initSceneTag() {
        mSceneLabelAdapter = new SceneLabelAdapter(EditBaseInfoActivity.this);
        tfScene.setAdapter(mSceneLabelAdapter);
        tfScene.setOnTagClickListener((view, position, parent) -> {
            SceneLabelBean sceneLabelBean = mSceneLabelList.get(position);
            // The map is keyed by list position, so a tap on a selected position removes it.
            if (mSceneLabelMaps.containsKey(position)) {//已存在就移除
                sceneLabelBean.setSelected(false);
                mSceneLabelMaps.remove(position);
            } else {
                // A fourth pick is rejected before the map or the bean changes, so the current
                // selection stays as it was.
                if (mSceneLabelMaps.size() >= 3) {
                    ToastUtils.showErrorToast(EditBaseInfoActivity.this, "最多选择三种");
                    return false;
                }
                mSceneLabelMaps.put(position, sceneLabelBean);
                sceneLabelBean.setSelected(true);
            }
            StringBuffer labelName = new StringBuffer();
            StringBuffer labelId = new StringBuffer();
            // Names and ids are built in the same pass over the map, so they stay in step. The
            // counter leaves the separator off the last entry; for example, two picks give "A/B"
            // and "id1,id2".
            int index = 0;
            for (Map.Entry<Integer, SceneLabelBean> entry : mSceneLabelMaps.entrySet()) {
                index++;
                labelName.append(entry.getValue().getLabelName());
                labelId.append(entry.getValue().getLabelId());
                if (mSceneLabelMaps.size() != index) {
                    labelName.append("/");
                    labelId.append(",");
                }
            }
            mLabelId = labelId.toString();
            tvScene.setText(labelName.toString());
            mSceneLabelAdapter.notifyDataChanged();
            return false;
        });
    }

    @Override
    protected void setListener() {
        // The add-photo button asks for storage and phone-state permissions and opens the gallery
        // only if all are granted.
        imageSelView.setListener(() -> {
            new RxPermissions(EditBaseInfoActivity.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            PictureSelector.create(EditBaseInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .isWeChatStyle(true)
                                    .enableCrop(false)
                                    .withAspectRatio(1, 1)
                                    .selectionMedia(mLocalMediaList)
                                    .maxSelectNum(6 - mImageSelSize)
                                    .isCamera(true)
                                    .compress(true)
                                    .synOrAsy(false)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            // The picker returns the full local selection each
                                            // time, so the list is replaced rather than added to.
                                            // The view is then rebuilt with server photos first
                                            // and compressed local paths after.
                                            mLocalMediaList.clear();
                                            mLocalMediaList.addAll(result);
                                            imageSelView.clearImg();
                                            imageSelView.addImgs(mNetWorkPics);
                                            if (result != null && result.size() > 0) {
                                                //布局添加图片
                                                List<String> compressList = new ArrayList<>();
                                                for (LocalMedia localMedia : result) {
                                                    compressList.add(localMedia.getCompressPath());
                                                }
                                                imageSelView.addImgs(compressList);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    });
        });
        // The removed position counts server photos first, then local picks. For example, with 2
        // server and 3 local photos, position 3 falls past the last server index of 1, so local
        // index 3 - 2 = 1 is removed.
        imageSelView.setPhotoRemoveListener(selectPosition -> {
            if (mNetWorkPics.size() > 0) {
                if (mNetWorkPics.size() - 1 >= selectPosition) {
                    mNetWorkPics.remove(selectPosition);
                } else {
                    if (mLocalMediaList.size() > 0) {
                        mLocalMediaList.remove(selectPosition - mNetWorkPics.size());
                    }
                }
            } else {
                mLocalMediaList.remove(selectPosition);
            }
            // Recomputed from the server photos, since the picker is seeded with the local picks.
            mImageSelSize = mNetWorkPics.size();
        });
        // Reacts to phone edits once the text is a valid number, deciding whether an SMS code is
        // needed.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Partial numbers are ignored, so the code row and veryFlag keep their last state
                // until the input is valid again.
                if (PhoneFormatCheckUtils.isPhoneLegal(s.toString())) {
                    // Any valid new number drops an earlier code and countdown, since that code
                    // was sent to another number.
                    clearCode();
                    // A number other than the one stored under "phone" shows the code row and sets
                    // veryFlag to 1; the stored number hides the row and sets it to 0.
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

    /**
     * Sets up the tag adapter before any label load needs it, and limits the photo view to 6
     * images, the same total the picker cap works against.
     */
    @Override
    protected void initView() {
        initSceneTag();
        imageSelView.setAddName("选择照片");
        imageSelView.setAddImage(R.mipmap.craftsmen_in_icon_add_image);
        imageSelView.setCloseType(1);
        imageSelView.setMaxImgCount(6);
    }

    /**
     * Uploads the cropped avatar file. Only on success does it replace mAvatarUrl and show the
     * remote image, so a failed upload leaves the earlier avatar in place.
     */
    final void uploadAvatar(String file) {
        ApiRequest.upload(EditBaseInfoActivity.this, new File(file), new MyObserver<BaseResponse<UploadPicBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<UploadPicBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mAvatarUrl = response.getData().getUrl();
                    ImageLoaderManager.getInstance().displayImageForView(ivAvatar, mAvatarUrl);
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditBaseInfoActivity.this, errorMsg);
            }
        });
    }

    /**
     * 弹出城市选择框
     */
    private void queryCity() {
        // Reads the city list saved as JSON under "city_list", with an empty array when none is
        // stored. PickerUtils turns it into the three static option lists the picker uses.
        String cityListStr = Hawk.get("city_list", "[]");
        Gson gson = new Gson();
        List<ProvinceBean> cityBeans = gson.fromJson(cityListStr, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        PickerUtils.convertCityStringData(cityBeans);
        OptionsPickerView pvOptions = new OptionsPickerView(EditBaseInfoActivity.this);
        pvOptions.setPicker(PickerUtils.optionsString1Items, PickerUtils.optionsString2Items, PickerUtils.optionsString3Items, true);
        pvOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            String sOne = "";
            String sTwo = "";
            String sThird = "";
            // Each level is read only when its list for the chosen parent is not empty, so regions
            // without cities or districts leave that part as "". The three parts are joined with
            // no separator.
            if (PickerUtils.optionsString1Items.size() > 0) {
                sOne = PickerUtils.optionsString1Items.get(options1);
            }
            if (PickerUtils.optionsString2Items.size() > 0 && PickerUtils.optionsString2Items.get(options1).size() > 0) {
                sTwo = PickerUtils.optionsString2Items.get(options1).get(option2);
            }
            if (PickerUtils.optionsString3Items.size() > 0 && PickerUtils.optionsString3Items.get(options1).size() > 0 && PickerUtils.optionsString3Items.get(options1).get(option2).size() > 0) {
                sThird = PickerUtils.optionsString3Items.get(options1).get(option2).get(options3);
            }
            tvArea.setText(sOne + sTwo + sThird);
        });
        pvOptions.setTitle("选择城市");
        pvOptions.show();
        pvOptions.setCyclic(false);
    }

    /**
     * Uploads the compressed local photos, then joins the server URLs and the new URLs with
     * commas, server ones first, and hands the result to commit. For example, server [a] plus
     * uploaded [b,c] gives "a,b,c".
     */
    private void uploadImgs() {
        List<String> src = new ArrayList<>();
        for (LocalMedia localMedia : mLocalMediaList) {
            src.add(localMedia.getCompressPath());
        }
        ApiRequest.uploads(EditBaseInfoActivity.this, src, new MyObserver<BaseResponse<List<UploadPicBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<UploadPicBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    StringBuilder urls = new StringBuilder();
                    List<String> strings = new ArrayList<>(mNetWorkPics);
                    for (int i = 0; i < response.getData().size(); i++) {
                        strings.add(response.getData().get(i).getUrl());
                    }
                    for (int i = 0; i < strings.size(); i++) {
                        urls.append(strings.get(i));
                        if (i != strings.size() - 1) {
                            urls.append(",");
                        }
                    }
                    commit(urls.toString());
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(EditBaseInfoActivity.this, errorMsg);
            }
        });
    }

    /**
     * Builds the settle-in request from the current view values and the given photo string. On
     * success it posts EDIT_BASE_INFO_SUCCESS for other screens and closes this one.
     */
    private void commit(String servicePhoto) {
        SettleInReq settleInReq = new SettleInReq();
        // The user id is taken from the userInfo object in Hawk storage, not from the "userId" key
        // that initData uses.
        UserInfoBean userInfo = (UserInfoBean) Hawk.get("userInfo");
        settleInReq.setCfdataArea(tvArea.getText().toString().trim());
        // The chosen tag ids (mLabelId) are sent, as settle-in does; the typed text goes only when
        // the worker type has no built-in labels. The text also goes into labels below.
        if (mSceneLabelList.size() == 0)
            settleInReq.setCfdataLabel(tvScene.getText().toString().trim());
        else
            settleInReq.setCfdataLabel(mLabelId);
        settleInReq.setCfdataServerIntroduce(etServiceBody.getText().toString().trim());
        settleInReq.setImgAr(servicePhoto);
        settleInReq.setMaintainState(checkboxServiceSelected.isChecked() ? "1" : "0");
        settleInReq.setNickName(etName.getText().toString().trim());
        settleInReq.setUserPictureUrl(mAvatarUrl);
        settleInReq.setWorkerId(mWorkerId);
        settleInReq.setUserId(userInfo.getUserId());
        settleInReq.setUserPhone(etPhone.getText().toString());
        settleInReq.setLabels(tvScene.getText().toString().trim());
        // veryFlag tells the server whether the phone changed; the code is read from the field
        // even when the row is hidden.
        settleInReq.setVeryFlag(veryFlag);
        settleInReq.setVeryCode(getStr(etCode));
        ApiRequest.applySettleIn(EditBaseInfoActivity.this, new MyObserver<BaseResponse>(EditBaseInfoActivity.this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(EditBaseInfoActivity.this, response.getMsg());
                    EventBus.getDefault().post(new EventMsg(EventMsg.EDIT_BASE_INFO_SUCCESS, null));
                    EditBaseInfoActivity.this.finish();
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(EditBaseInfoActivity.this, errorMsg);
            }
        }, settleInReq);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(EditBaseInfoActivity.this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("基础信息编辑");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        // A city picked elsewhere arrives as a plain string and replaces the area text.
        if (eventMsg.getType() == EventMsg.OPTIONS_PICKER_SELECT_CITY) {
            String area = (String) eventMsg.getObject();
            tvArea.setText(area);
        } else if (eventMsg.getType() == EventMsg.SELECT_WORKER_SUCCESS) {
            // The chosen worker types come from a static list on SelectWorkerDialog. They are
            // joined as names with "/" and ids with ",", such as "X/Y" and "1,2".
            StringBuilder workName = new StringBuilder();
            StringBuilder workerId = new StringBuilder();
            for (int i = 0; i < SelectWorkerDialog.mSelectChildList.size(); i++) {
                workName.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerName());
                workerId.append(SelectWorkerDialog.mSelectChildList.get(i).getWorkerId());
                if (i != SelectWorkerDialog.mSelectChildList.size() - 1) {
                    workName.append("/");
                    workerId.append(",");
                }
            }
            mWorkerId = workerId.toString();
            tvWorkerType.setText(workName.toString());
            // The labels and selection of the old worker type are cleared, and refresh is reset,
            // so querySceneLabel loads and preselects labels for the new type.
            mSceneLabelList.clear();
            mSceneLabelAdapter.notifyDataChanged();
            mSceneLabelMaps.clear();
            tvScene.setText("");
            refresh = false;
            querySceneLabel();
        }
    }

    @OnClick({2131296561, 2131296712, 2131296688, 2131296640, 2131297442, 2131297332, 2131297363})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar flow enables 1:1 cropping and allows a single image, so the cropped path
            // of the first result is uploaded.
            case R.id.iv_avatar:
                new RxPermissions(EditBaseInfoActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(EditBaseInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .isWeChatStyle(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .maxSelectNum(1)
                                        .isCamera(true)
                                        .compress(true)
                                        .synOrAsy(false)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(List<LocalMedia> result) {
                                                if (result != null && result.size() > 0) {
                                                    String file = result.get(0).getCutPath();
                                                    uploadAvatar(file);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        });
                break;
            case R.id.ll_area:
                queryCity();
                break;
            case R.id.ll_worker_type:
                // Opens the worker-type dialog; its result comes back through onEvent as
                // SELECT_WORKER_SUCCESS.
                SelectWorkerDialog.show(EditBaseInfoActivity.this, 1, 0, 3);
                break;
            // Clears both photo sources so that the view and the two lists stay consistent;
            // mImageSelSize is reset with them.
            case R.id.tv_reset_business_image:
                // mImageSelSize is reset too, so the picker may again take up to 6 photos.
                imageSelView.clearImg();
                mLocalMediaList.clear();
                mNetWorkPics.clear();
                mImageSelSize = 0;
                break;
            case R.id.tv_confirm:
                // The checks run in order and the first one that fails shows its toast and stops
                // the submit, so only a fully valid form reaches the network.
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
                // The count is taken from the image view, which holds server and local photos
                // together, so any mix of at least 3 passes.
                if (imageSelView.getImgUris().size() < 3) {
                    showToast("请上传至少3张业务场景");
                    return;
                }
                if (TextUtils.isEmpty(etServiceBody.getText().toString().trim())) {
                    showToast("请填写基础信息，方便雇主了解");
                    return;
                }
                // The code is required only when the phone differs from the stored number, as set
                // by the phone watcher.
                if (veryFlag == 1 && TextUtils.isEmpty(getStr(etCode))) {
                    showToast("请输入手机验证码");
                    return;
                }
                if (!PhoneFormatCheckUtils.isPhoneLegal(etPhone.getText().toString())) {
                    ToastUtils.showErrorToast(EditBaseInfoActivity.this, getResources().getString(R.string.input_success_phone));
                    return;
                }
                // With no local picks nothing needs uploading, so the server URLs are sent
                // directly; otherwise uploadImgs uploads first and calls commit itself.
                if (mLocalMediaList.size() == 0) {
                    StringBuffer networkP = new StringBuffer();
                    for (String url : mNetWorkPics) {
                        networkP.append(url + ",");
                    }
                    commit(networkP.toString());
                } else {
                    uploadImgs();
                }
                break;
            case R.id.tv_get_code:
                sendMsg();
                break;
        }
    }

    /**
     * Checks the number and requests an SMS code. On success the button is disabled and a
     * 60-second countdown with 1-second ticks starts, reusing an existing timer if there is one.
     */
    private void sendMsg() {
        String phone = etPhone.getText().toString();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showErrorToast(EditBaseInfoActivity.this, getResources().getString(R.string.input_success_phone));
            return;
        }
        SendMsgReq sendMsgReq = new SendMsgReq();
        sendMsgReq.setPhone(phone);
        sendMsgReq.setType(9);
        NetUtils.sendMsg(EditBaseInfoActivity.this, sendMsgReq, new SendMsgListener() {
            @Override
            public void sendMsgSuccess(BaseResponse response) {
                if (NetUtils.isSuccess(response.getCode())) {
                    if (null == myTimeCount) {
                        myTimeCount = new MyTimeCount(60 * 1000, 1000);
                    }
                    myTimeCount.start();
                    tvGetCode.setEnabled(false);
                    ToastUtils.showSuccessToast(EditBaseInfoActivity.this, response.getMsg());
                } else {
                    NetUtils.loginFailure(EditBaseInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void sendMsgError(String msg) {
                ToastUtils.showErrorToast(EditBaseInfoActivity.this, msg);
            }
        });
    }

    /**
     * 1 when the phone differs from the stored number and a code must be entered, 0 otherwise; it
     * is sent to the server as is.
     */
    private int veryFlag = 0;

    /**
     * Countdown shown on the send-code button; it runs on the activity's views, so onDestroy and
     * clearCode cancel it.
     */
    public class MyTimeCount extends CountDownTimer {

        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The whole seconds left are rounded up by adding 1 before the "s" suffix. For
            // example, 59400 ms becomes 59 + 1, shown as "60s".
            tvGetCode.setText(millisUntilFinished / 1000 + 1 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is enabled again, so the user can request a new
            // code.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
        }
    }

}
