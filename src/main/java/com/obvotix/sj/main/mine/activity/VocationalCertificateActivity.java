/*
 * Screen for submitting a vocational certificate image and showing its review state. initData asks
 * the server for the certificate status and, for status "0" or "1" when not in modify mode, swaps
 * the submit form for a review panel with the reject remark. Tapping the certificate image offers
 * a gallery pick or a camera shot through TakePhoto, both compressed; takeSuccess keeps the
 * compressed path in uploadPath and previews it. Submitting runs two chained requests, uploadPic
 * then commit, and on success posts an event and closes the screen. The shared TakePhoto instance
 * needs the activity's lifecycle calls forwarded to it: create, state saving, activity results and
 * permission results.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.popwindow.BottomMenuDialog;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.mine.bean.CertificateStatusBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.File;
import java.io.IOException;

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

/**
 * Serves as both the TakePhoto result listener and its permission InvokeListener, so getTakePhoto
 * passes this activity for both roles.
 */
public class VocationalCertificateActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.iv_sample)
    ImageView ivSample;
    @BindView(R.id.iv_certificate)
    ImageView ivCertificate;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_examine_content)
    TextView tvExamineContent;
    @BindView(R.id.ll_examine)
    LinearLayout llExamine;
    @BindView(R.id.commit_content)
    NestedScrollView commitContent;
    /**
     * Set from the "modify" extra both by ARouter injection and again in initData; when true, the
     * status check never hides the submit form.
     */
    @Autowired
    boolean modify;
    /**
     * Created lazily by getTakePhoto; use that method rather than this field so the instance
     * always exists.
     */
    private TakePhoto takePhoto;
    /**
     * Local path of the last compressed image; null until takeSuccess runs, and the submit button
     * refuses to upload while it is empty.
     */
    private String uploadPath;
    /**
     * Call held back by invoke while a permission request is pending, handed to
     * handlePermissionsResult once the user answers.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view hierarchy already exists while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_vocational_certificate);
        super.onCreate(savedInstanceState);
        // Passes the saved bundle to TakePhoto so state it wrote in onSaveInstanceState is
        // restored after recreation.
        getTakePhoto().onCreate(savedInstanceState);
    }


    @Override
    protected void initData() {
        // Re-reads the extra with false as the default, overwriting whatever injection set; with
        // no extra, modify ends up false.
        modify = getIntent().getBooleanExtra("modify", false);
        ApiRequest.queryCertificateStatus(this, new MyObserver<BaseResponse<CertificateStatusBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CertificateStatusBean> certificateStatusBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(certificateStatusBeanBaseResponse.getCode())) {
                    CertificateStatusBean result = certificateStatusBeanBaseResponse.getData();
                    // Success with no data leaves the submit form as it is.
                    if (result == null) {
                        return;
                    }
                    String status = result.getStatus();
                    // Statuses "0" and "1" both switch to the review panel; any other status, or
                    // modify true, keeps the form. Example: status "1" with modify false hides
                    // commitContent, shows llExamine and fills it with the reject remark.
                    if (TextUtils.equals("1", status) || TextUtils.equals("0", status)) {
                        if (!modify) {
                            commitContent.setVisibility(View.GONE);
                            llExamine.setVisibility(View.VISIBLE);
                            tvExamineContent.setText(result.getRejectRemark());
                        }
                    }
                } else {
                    // A non-success code is passed with its message to NetUtils.loginFailure
                    // instead of being shown here.
                    NetUtils.loginFailure(VocationalCertificateActivity.this, certificateStatusBeanBaseResponse.getMsg(), certificateStatusBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Transport or parsing failures only show a toast; the screen stays as laid out.
                ToastUtils.onFailure(VocationalCertificateActivity.this, errorMsg);
            }
        }, 2);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("职业技能");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * One handler for three clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_certificate, R.id.ll_agree, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_certificate:
                new BottomMenuDialog.BottomMenuBuilder()
                        .addItem("相册", item -> {
                            // Caps the compressed image at 199 * 1024 = 203,776 bytes, the same as
                            // openCamera, and enables compression before picking so takeSuccess
                            // receives a compressed path.
                            CompressConfig config = CompressConfig.ofDefaultConfig();
                            config.setMaxSize(199 * 1024);
                            getTakePhoto().onEnableCompress(config, true);
                            getTakePhoto().onPickFromGallery();
                        })
                        .addItem("拍照", item -> openCamera())
                        .addItem("取消", null)
                        .build()
                        .show(getSupportFragmentManager());
                break;
            case R.id.ll_agree:
                // Each tap of the agreement row flips the check image's selected state.
                ivAgree.setSelected(!ivAgree.isSelected());
                break;
            case R.id.tv_commit:
                // uploadPath is set only by takeSuccess, so submitting before choosing an image
                // shows a toast and sends no request.
                if (TextUtils.isEmpty(uploadPath)) {
                    showToast("请选择证书");
                } else {
                    uploadPic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * First of two chained requests: uploads the file at uploadPath and, on a success code, hands
     * the returned URL to commit.
     */
    private void uploadPic() {
        ApiRequest.upload(this, new File(uploadPath), new MyObserver<BaseResponse<UploadPicBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<UploadPicBean> uploadPicBeanBaseResponse) throws IOException {
                if (NetUtils.isSuccess(uploadPicBeanBaseResponse.getCode())) {
                    UploadPicBean result = uploadPicBeanBaseResponse.getData();
                    commit(result.getUrl());
                } else {
                    NetUtils.loginFailure(VocationalCertificateActivity.this, uploadPicBeanBaseResponse.getMsg(), uploadPicBeanBaseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(VocationalCertificateActivity.this, errorMsg);
            }
        });
    }

    /**
     * Second request: records the uploaded image URL as the vocational certificate; on success it
     * shows the server message, posts ADD_VOCATIONAL_SUCCESS on the default EventBus and closes
     * the screen.
     */
    private void commit(String url) {
        ApiRequest.insertCertificateVocational(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    ToastUtils.showSuccessToast(VocationalCertificateActivity.this, baseResponse.getMsg());
                    EventBus.getDefault().post(new EventMsg(EventMsg.ADD_VOCATIONAL_SUCCESS, null));
                    finish();
                } else {
                    NetUtils.loginFailure(VocationalCertificateActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(VocationalCertificateActivity.this, errorMsg);
            }
        }, url);
    }

    /**
     * Builds TakePhotoImpl once and wraps it in TakePhotoInvocationHandler, so its calls pass
     * through invoke for permission checks; later calls return the same instance, so lifecycle
     * forwarding and picks share its state.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void openCamera() {
        // Names the capture file by the current millisecond time under a temp folder on external
        // storage, creating the folder if it is missing.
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
        // The compressed path exists because compression is enabled before both the gallery and
        // the camera pick.
        String path = result.getImage().getCompressPath();
        // Each success overwrites the path, so the last chosen image is the one submitted.
        uploadPath = path;
        ImageLoaderManager.getInstance().displayImageForView(ivCertificate, path);
        LogUtils.e("takeSuccess:" + path);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures are only logged; uploadPath keeps any earlier image.
        LogUtils.e("takeSuccess:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.e("takeCancel");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Turns the grant results into a permission type and hands it, with the stored
        // invokeParam, back to TakePhoto to finish the call that invoke held.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理动态权限请求结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions the proxied TakePhoto method needs; on WAIT the call is kept so
        // onRequestPermissionsResult can resume it, and the returned type tells the proxy whether
        // to proceed.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both onSaveInstanceState overloads forward to TakePhoto so its state survives whichever
        // one the system calls.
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
        // Forwards gallery and camera results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }
}
