/*
 * Collects user feedback made of a feedback type chosen from tags loaded from the server, a text
 * body longer than two characters, and at most one optional image from the gallery or camera. The
 * type list is fetched in initData and shown through FeedbackTypeAdapter, and tapping a tag leaves
 * only that type selected. On submit the input is checked first. An attached image is then
 * uploaded and its returned URLs kept in mUploadPics before the feedback request goes out; without
 * an image the feedback request is sent directly. Image capture runs through a lazily created
 * TakePhoto proxy, so state saving, activity results and permission results are all forwarded to
 * it.
 */
package com.obvotix.sj.main.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.flowlayout.FlowLayout;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.lib_widget.image.sel.ImageSelView;
import com.example.lib_widget.popwindow.BottomMenuDialog;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.mine.adapter.FeedbackTypeAdapter;
import com.obvotix.sj.main.mine.bean.FeedbackTypeBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.image_sel_view)
    ImageSelView imageSelView;
    /**
     * 调用拍照实例
     */
    private TakePhoto takePhoto;
    /**
     * 传递到调用拍照方法的实体，供第一次申请权限不通过时再次调起
     */
    private InvokeParam invokeParam;

    @BindView(R.id.tf_feedback_type)
    TagFlowLayout tfFeedbackType;

    private HashMap<Integer, FeedbackTypeBean> mFeedbackTypeMaps = new HashMap<>();
    private FeedbackTypeAdapter mFeedbackTypeAdapter;
    /**
     * Types in the order the server returned them; index i matches tag position i, which both the
     * tag click handler and the submit loop depend on.
     */
    private List<FeedbackTypeBean> mFeedTypeBeanList = new ArrayList<>();
    /**
     * Filled after a successful image upload and cleared before each refill, so it holds only the
     * URLs of the latest upload.
     */
    private List<String> mUploadPics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        // TakePhoto is created here so it can restore its saved state from savedInstanceState
        // before any gallery or camera result is delivered.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        loadFeedBackType();
    }

    /**
     * 加载意见反馈类型
     */
    private void loadFeedBackType() {
        ApiRequest.getFeedBackType(this, new MyObserver<BaseResponse<List<FeedbackTypeBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<FeedbackTypeBean>> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    // Appends to the existing list and hands that same list to the adapter;
                    // mFeedbackTypeAdapter must already exist when the response arrives, and it is
                    // created in initTagLayout.
                    mFeedTypeBeanList.addAll(baseResponse.getData());
                    mFeedbackTypeAdapter.update(mFeedTypeBeanList);
                } else {
                    ToastUtils.showErrorToast(FeedbackActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(FeedbackActivity.this, errorMsg);
            }

        });
    }

    @Override
    protected void setListener() {
        imageSelView.setListener(() -> {
            // The gallery and camera choices both set the same compression limit of 199 * 1024 =
            // 203,776 bytes before starting, which is why takeSuccess reads the compressed path;
            // "取消" is added with a null handler.
            new BottomMenuDialog.BottomMenuBuilder()
                    .addItem("相册", v -> {
                        CompressConfig config = CompressConfig.ofDefaultConfig();
                        config.setMaxSize(199 * 1024);
                        getTakePhoto().onEnableCompress(config, true);
                        getTakePhoto().onPickFromGallery();
                    })
                    .addItem("拍照", v -> openCamera())
                    .addItem("取消", null)
                    .build()
                    .show(getSupportFragmentManager());
        });
    }

    @Override
    protected void initView() {
        imageSelView.setAddName("添加图片");
        imageSelView.setAddImage(R.mipmap.add_gray);
        imageSelView.setCloseType(1);
        // Only one image can be attached, so uploadPics sends at most one file.
        imageSelView.setMaxImgCount(1);
        initTagLayout();
    }

    /**
     * 初始化tag 标签
     */
    private void initTagLayout() {
        mFeedbackTypeAdapter = new FeedbackTypeAdapter(this);
        tfFeedbackType.setAdapter(mFeedbackTypeAdapter);
        tfFeedbackType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtils.e("onTagClick:" + position);
                // Selects only the tapped index and clears all others; for example, with three
                // types, tapping position 1 gives [false, true, false].
                for (int i = 0; i < mFeedTypeBeanList.size(); i++) {
                    FeedbackTypeBean feedbackTypeBean = mFeedTypeBeanList.get(i);
                    if (position != i) {
                        feedbackTypeBean.setSelect(false);
                    } else {
                        feedbackTypeBean.setSelect(true);
                    }
                }
                // The adapter is told to redraw so the new selection flags appear on the tags.
                mFeedbackTypeAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("意见反馈");
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Both start as "nothing chosen"; the loop takes the first selected type, which after a
        // tag tap is the only selected one.
        boolean selectType = false;
        int code = -1;
        for (FeedbackTypeBean typeBean : mFeedTypeBeanList) {
            if (typeBean.isSelect()) {
                code = typeBean.getCode();
                selectType = true;
                break;
            }
        }
        // The trimmed content must be longer than two characters, so "ab" is rejected and "abc"
        // passes; this check runs before the type check, so its message shows first.
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) || etContent.getText().toString().trim().length() <= 2) {
            ToastUtils.showErrorToast(this, "反馈内容不能少于2个字！");
            return;
        }
        // code stays at -1 when no selected type was found, so both conditions guard the same
        // case.
        if (!selectType || code == -1) {
            ToastUtils.showErrorToast(this, "请选择反馈类型");
            return;
        }

        // With an image, the feedback request is sent only from the success callback of
        // uploadPics, after mUploadPics has been refilled.
        if (imageSelView.getImgUris().size() > 0) {
            uploadPics(code);
        } else {
            uploadFeedBack(code);
        }
    }

    private void uploadPics(int feedbackType) {
        ApiRequest.uploads(this, imageSelView.getImgUris(), new MyObserver<BaseResponse<List<UploadPicBean>>>(this) {

            @Override
            public void onSuccess(BaseResponse<List<UploadPicBean>> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    mUploadPics.clear();
                    for (UploadPicBean picBean : baseResponse.getData()) {
                        mUploadPics.add(picBean.getUrl());
                    }
                    // The feedback request is chained here so that it carries the URLs just
                    // returned.
                    uploadFeedBack(feedbackType);
                } else {
                    // A non-success code is passed with its message to NetUtils.loginFailure, and
                    // no feedback request is sent.
                    NetUtils.loginFailure(FeedbackActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.showErrorToast(FeedbackActivity.this, errorMsg);
            }
        });
    }

    private void uploadFeedBack(int feedback) {
        // The stored URLs are joined back to back in list order into one string parameter, which
        // is empty if nothing was uploaded.
        StringBuilder pics = new StringBuilder();
        for (String pic : mUploadPics) {
            pics.append(pic);
        }
        ApiRequest.uploadFeedBack(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) throws IOException {
                // The success toast is shown only when the server reports success.
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    ToastUtils.showSuccessToast(FeedbackActivity.this, "反馈成功");
                    // The screen closes only on success, so after an error the user can retry with
                    // their input still there.
                    finish();
                } else {
                    ToastUtils.showErrorToast(FeedbackActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(FeedbackActivity.this, errorMsg);
            }
        }, etContent.getText().toString().trim(),
                feedback, pics.toString());
    }

    /**
     * 获取TakePhoto实例
     *
     * @return TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped by TakePhotoInvocationHandler with this activity as
            // the InvokeListener, so calls on it pass through invoke for a permission check before
            // they run. It is created on first use so that every caller shares one instance.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void openCamera() {

        // The file name comes from the current time in milliseconds and sits in a temp folder on
        // external storage; any missing parent folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri;
        // Below API 24 a plain file Uri is passed. From API 24 on, a temporary Uri from TUriParse
        // is used, because file URIs cannot be handed to another app such as the camera on those
        // versions.
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = TUriParse.getTempUri(this);
        }
        //压缩配置
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.setMaxSize(199 * 1024);
        getTakePhoto().onEnableCompress(config, true);

        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is read because compression is enabled before every gallery pick and
        // every capture.
        final String filePath = result.getImage().getCompressPath();
        imageSelView.addImg(filePath);
        LogUtils.e("takeSuccess:" + filePath);
    }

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
        // The raw grant result is turned into a permission type, and handlePermissionsResult then
        // uses the invokeParam saved in invoke to resume the pending TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // A call is stored only when it is waiting on a permission prompt; for any other type the
        // result is simply returned.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 保存TakePhoto的状态，界面被系统回收后可恢复拍照结果
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    /**
     * Both save overloads forward to TakePhoto, so its state is kept whichever one the system
     * calls.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets TakePhoto handle gallery and camera results and report them through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }
}
