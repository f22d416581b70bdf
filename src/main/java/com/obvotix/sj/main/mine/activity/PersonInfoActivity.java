/*
 * Shows the signed-in user's profile (portrait, nickname, phone, city) and lets the user replace
 * the portrait or open the nickname editor. Each onResume fetches the profile from the server,
 * fills the views and caches the result in Hawk, so returning from the nickname screen shows fresh
 * data. A portrait tap asks for permissions, opens a single-image picker with square cropping,
 * uploads the cropped file, then saves the returned URL to the profile through modifyPortrait.
 * mUserBean holds the last loaded profile and gates the nickname action until a load has
 * succeeded.
 */
package com.obvotix.sj.main.mine.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.obvotix.sj.main.map.LocationManager;
import com.obvotix.sj.main.utils.GlideEngine;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity {


    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;


    /**
     * Last profile returned by the server; stays null until loadUserInfo succeeds with non-null
     * data.
     */
    private UserInfoBean mUserBean;
    /**
     * URL of the most recently uploaded portrait, as returned by the upload call.
     */
    private String mAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the view hierarchy already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_person_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume rather than once in onCreate, so edits made on other screens,
        // such as a new nickname, appear when the user comes back.
        loadUserInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("个人信息");
        
    }

    @OnClick({R.id.rl_portrait, R.id.rl_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_portrait:
                // With several permissions, RxPermissions emits a single true only when all of
                // them are granted; the picker opens only in that case.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The picker allows one image, from the gallery or the camera,
                                // forces a 1:1 crop and compresses the result.
                                PictureSelector.create(PersonInfoActivity.this)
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
                                                // A null or empty result list is ignored; otherwise
                                                // only the first item is used, and its crop output
                                                // path is what gets uploaded, not the original file.
                                                if (result != null && result.size() > 0) {
                                                    LocalMedia localFile = result.get(0);
                                                    String cutPath = localFile.getCutPath();
                                                    uploadAvatar(cutPath);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            }
                        });
                break;
            case R.id.rl_nick:
                // Without a loaded profile there is no nickname to pass, so the tap does nothing.
                if (mUserBean == null) break;
                // Opens the nickname editor by route path, passing the current nickname under the
                // key "nickname".
                ARouter.getInstance()
                        .build(Uri.parse("/app/modify_nick"))
                        .withString("nickname", mUserBean.getNickName())
                        .navigation();
                break;
        }
    }


    /**
     * Uploads the file at localPath. On a success code the returned URL is stored, sent to
     * modifyPortrait to update the profile, and shown in ivPortrait right away with the default
     * portrait as placeholder and error image. Other codes go to NetUtils.loginFailure with the
     * server message and code, and transport errors show a failure toast.
     */
    final void uploadAvatar(String localPath) {

        ApiRequest.upload(this, new File(localPath), new MyObserver<BaseResponse<UploadPicBean>>(PersonInfoActivity.this) {
            @Override
            public void onSuccess(BaseResponse<UploadPicBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    mAvatarUrl = response.getData().getUrl();
                    modifyPortrait(mAvatarUrl);
                    ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mAvatarUrl, R.mipmap.icon_default_portrait_mine, R.mipmap.icon_default_portrait_mine);
                } else {
                    NetUtils.loginFailure(PersonInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(PersonInfoActivity.this, errorMsg);
            }
        });

    }

    /**
     * Saves picUrl as the user's portrait on the server; on success it posts an UPDATE_USER_INFO
     * event with no payload so subscribers elsewhere can refresh their copy of the profile.
     */
    private void modifyPortrait(String picUrl) {
        ApiRequest.modifyPortrait(this, new MyObserver<BaseResponse>(PersonInfoActivity.this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    EventBus.getDefault().post(new EventMsg(EventMsg.UPDATE_USER_INFO, null));
                } else {
                    NetUtils.loginFailure(PersonInfoActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(PersonInfoActivity.this, errorMsg);
            }
        }, picUrl);
    }

    /**
     * Fetches the profile, keeps it in mUserBean, caches it and fills the four views.
     */
    private void loadUserInfo() {
        ApiRequest.getUserInfo(this, new MyObserver<BaseResponse<UserInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    UserInfoBean userInfo = response.getData();
                    // A success response without data leaves the previous profile and views
                    // untouched.
                    if (userInfo == null) return;
                    mUserBean = userInfo;
                    Hawk.put("userInfo", mUserBean);
                    // The "phone" entry is what SetPayPasswordActivity reads to prefill its phone
                    // field.
                    Hawk.put("phone", mUserBean.getUserPhone());
                    ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mUserBean.getUserPictureUrl(), R.mipmap.icon_default_portrait_mine, R.mipmap.icon_default_portrait_mine);
                    tvNick.setText(mUserBean.getNickName());
                    // The city comes from LocationManager, not from the profile response.
                    tvCity.setText(LocationManager.getInstance().getCity());
                    tvPhone.setText(mUserBean.getUserPhone());
                }
            }

            // Failures are ignored without a message, and a non-success code above is ignored too,
            // so the screen keeps its last loaded values.
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

}
