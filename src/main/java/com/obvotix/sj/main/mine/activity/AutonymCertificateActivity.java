/*
 * Runs the certification screen for a person (name, ID number, both sides of the ID card) or for a
 * company (name, legal person, credit code, business licence). On opening, it asks the server for
 * a name that is already certified and for the state of the chosen form's certification; each tab
 * switch asks for the state again. A photo goes from the popup's takePhoto through TakePhoto's
 * camera or gallery, comes back via onActivityResult and takeSuccess, and reaches uploadPic, which
 * stores the returned URL in mFrontUrl, mBackUrl or mLicenseUrl. mPhotoType carries which photo is
 * meant across that round trip. Commit checks the form of mType and posts it, then asks for the
 * state again so a pending review replaces the form.
 */
package com.obvotix.sj.main.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.res.ContextCompatUtil;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.listener.TakePhotoListener;
import com.obvotix.sj.main.mine.bean.CertificateStatusBean;
import com.obvotix.sj.main.mine.bean.request.CertificateAutonymRequest;
import com.obvotix.sj.main.mine.bean.request.CertificateCompanyRequest;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.main.widget.SelectorPhotoPopuWindow;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;
import com.orhanobut.hawk.Hawk;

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

/**
 * Description ：实名认证 / 企业认证
 * type 2 opens the company certification, any other type (1, or none as from the mine tab and the
 * card) the personal one; the tabs switch between them. Each photo (ID card front and back,
 * business licence) is taken or picked through SelectorPhotoPopuWindow and uploaded at once; the
 * form then sends the uploaded URLs. A certification under review or passed shows its state
 * instead of the form.
 */
public class AutonymCertificateActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, TakePhotoListener {

    /**
     * The photo the popup was opened for, handed back as the second argument of takePhoto.
     */
    private static final int PHOTO_FRONT = 1;
    private static final int PHOTO_BACK = 2;
    private static final int PHOTO_LICENSE = 3;
    /**
     * numStatus of queryCertificate: 1 real name, 3 company (2 is the vocational certificate).
     */
    private static final int CERT_AUTONYM = 1;
    private static final int CERT_COMPANY = 3;

    @BindView(R.id.tv_tab_personal)
    TextView tvTabPersonal;
    @BindView(R.id.tv_tab_company)
    TextView tvTabCompany;
    @BindView(R.id.ll_examine)
    LinearLayout llExamine;
    @BindView(R.id.tv_examine_content)
    TextView tvExamineContent;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.et_name)
    EditText etName;//真实姓名
    @BindView(R.id.et_id_number)
    EditText etIdNumber;//身份证号
    @BindView(R.id.iv_id_front)
    ImageView ivIdFront;//身份证正面
    @BindView(R.id.iv_id_back)
    ImageView ivIdBack;//身份证反面
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.et_enterprise_name)
    EditText etEnterpriseName;//企业名称
    @BindView(R.id.et_legal_name)
    EditText etLegalName;//法人姓名
    @BindView(R.id.et_registr_id)
    EditText etRegistrId;//统一社会信用代码
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;//营业执照
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * 1 实名认证, 2 企业认证.
     */
    @Autowired(name = "type")
    int mType;

    /**
     * Built only in getTakePhoto(), which onCreate calls first, so every use goes through that
     * getter.
     */
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call held back while a permission request is open; set by invoke() and handed
     * on in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * Which photo the current capture or pick is for: set in takePhoto and read in takeSuccess.
     * Only one photo can be in flight, so a second request made before the first returns sends
     * both results to the second target.
     */
    private int mPhotoType;
    /**
     * Server URLs of the uploaded photos. Each stays null until that photo's upload succeeds,
     * which is what the commit checks test.
     */
    private String mFrontUrl;
    private String mBackUrl;
    private String mLicenseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate binds the views.
        setContentView(R.layout.activity_autonym_certificate);
        super.onCreate(savedInstanceState);
        // Hands the saved state back to TakePhoto, matching the two onSaveInstanceState forwards
        // below.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both requests run side by side; their answers touch different views, so the order in
        // which they return does not matter.
        getCertInfo();
        // Any mType but 2 opens the personal form, including 0 when no extra came; for example,
        // type 5 gives selectType(1).
        selectType(mType == 2 ? 2 : 1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("认证中心");
    }

    /**
     * Shows the form of type and asks for the state of its certification.
     */
    private void selectType(int type) {
        // Stored before the request, so that queryCertificate's answer can tell whether this tab
        // is still the current one.
        mType = type;
        tvTabPersonal.setTextColor(ContextCompatUtil.getColor(this, type == 1 ? R.color.color_F36236 : R.color.color_000000));
        tvTabCompany.setTextColor(ContextCompatUtil.getColor(this, type == 2 ? R.color.color_F36236 : R.color.color_000000));
        llPersonal.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        llCompany.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The form and the commit button are made visible again on every switch, because a
        // previous tab's review state may have hidden them.
        tvCommit.setVisibility(View.VISIBLE);
        llExamine.setVisibility(View.GONE);
        queryCertificate(type);
    }

    /**
     * 获取认证信息: a name already certified is filled in and locked.
     */
    private void getCertInfo() {
        ApiRequest.getCertInfo(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // An empty name means none is certified yet, and the field stays editable.
                    if (!TextUtils.isEmpty(response.getData())) {
                        etName.setText(response.getData());
                        // Locked so a certified name cannot be changed; commitAutonym still reads
                        // it from this field.
                        etName.setEnabled(false);
                    }
                } else {
                    NetUtils.loginFailure(AutonymCertificateActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AutonymCertificateActivity.this, errorMsg);
            }
        });
    }

    /**
     * 查询认证状态: "0" under review and "1" passed hide the form behind the state; a rejected
     * certification shows why above the form, which can be sent again.
     */
    private void queryCertificate(int type) {
        ApiRequest.queryCertificateStatus(this, new MyObserver<BaseResponse<CertificateStatusBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<CertificateStatusBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    CertificateStatusBean result = response.getData();
                    // The answer of a tab left in the meantime is dropped.
                    if (result == null || type != mType || TextUtils.isEmpty(result.getStatus())) {
                        return;
                    }
                    // Every non-empty status shows the panel with the reject remark. Only "0" and
                    // "1" below also hide the form and commit, so any other status, such as "2",
                    // keeps them under the remark.
                    llExamine.setVisibility(View.VISIBLE);
                    tvExamineContent.setText(result.getRejectRemark());
                    if (TextUtils.equals("0", result.getStatus()) || TextUtils.equals("1", result.getStatus())) {
                        llPersonal.setVisibility(View.GONE);
                        llCompany.setVisibility(View.GONE);
                        tvCommit.setVisibility(View.GONE);
                    }
                } else {
                    NetUtils.loginFailure(AutonymCertificateActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AutonymCertificateActivity.this, errorMsg);
            }
        }, type == 2 ? CERT_COMPANY : CERT_AUTONYM);
    }

    @OnClick({R.id.tv_tab_personal, R.id.tv_tab_company, R.id.iv_id_front, R.id.iv_id_back, R.id.iv_business_license, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_personal:
                selectType(1);
                break;
            case R.id.tv_tab_company:
                selectType(2);
                break;
            case R.id.iv_id_front:
                showPhotoWindow(PHOTO_FRONT);
                break;
            case R.id.iv_id_back:
                showPhotoWindow(PHOTO_BACK);
                break;
            case R.id.iv_business_license:
                showPhotoWindow(PHOTO_LICENSE);
                break;
            case R.id.tv_commit:
                // Commit follows the tab shown, not the fields filled in; a tab switch keeps the
                // other form's input and its photo URLs.
                if (mType == 2) {
                    commitCompany();
                } else {
                    commitAutonym();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The camera-or-album popup for one photo.
     */
    private void showPhotoWindow(int photoType) {
        // The activity is passed as the listener, and photoType is the value handed back to
        // takePhoto once camera or album is chosen.
        new SelectorPhotoPopuWindow(this, this, photoType)
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param index 1 camera, 2 album
     * @param photoType the photo the popup was opened for
     */
    @Override
    public void takePhoto(int index, int photoType) {
        // Saved before the camera or gallery opens, because takeSuccess arrives later with no
        // record of which photo was asked for.
        mPhotoType = photoType;
        if (index == 1) {
            openCamera();
        } else {
            CompressConfig config = CompressConfig.ofDefaultConfig();
            // 199 * 1024 = 203,776 bytes, the same compression limit that openCamera sets for the
            // camera path.
            config.setMaxSize(199 * 1024);
            getTakePhoto().onEnableCompress(config, true);
            getTakePhoto().onPickFromGallery();
        }
    }

    private void commitAutonym() {
        // The checks run in on-screen order and stop at the first gap, so the toast always names
        // the topmost missing item.
        if (TextUtils.isEmpty(getStr(etName))) {
            ToastUtils.showErrorToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(getStr(etIdNumber))) {
            ToastUtils.showErrorToast(this, "请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(mFrontUrl)) {
            ToastUtils.showErrorToast(this, "请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(mBackUrl)) {
            ToastUtils.showErrorToast(this, "请上传身份证反面照片");
            return;
        }
        CertificateAutonymRequest request = new CertificateAutonymRequest();
        request.setCertificationName(getStr(etName));
        request.setCertificationNumber(getStr(etIdNumber));
        request.setCertificationPictureFrontU(mFrontUrl);
        request.setCertificationPictureVersoU(mBackUrl);
        // The user id is read from Hawk storage under "userId"; the cast expects a String to have
        // been stored there.
        request.setUserId((String) Hawk.get("userId"));
        ApiRequest.insertCertificateAutonym(this, commitObserver(), request);
    }

    private void commitCompany() {
        if (TextUtils.isEmpty(getStr(etEnterpriseName))) {
            ToastUtils.showErrorToast(this, "请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(getStr(etLegalName))) {
            ToastUtils.showErrorToast(this, "请输入法人姓名");
            return;
        }
        if (TextUtils.isEmpty(getStr(etRegistrId))) {
            ToastUtils.showErrorToast(this, "请输入统一社会信用代码");
            return;
        }
        if (TextUtils.isEmpty(mLicenseUrl)) {
            ToastUtils.showErrorToast(this, "请上传营业执照");
            return;
        }
        CertificateCompanyRequest request = new CertificateCompanyRequest();
        request.setBusinessLicenseUrl(mLicenseUrl);
        request.setEnterpriseName(getStr(etEnterpriseName));
        request.setLegalName(getStr(etLegalName));
        request.setRegistrId(getStr(etRegistrId));
        request.setUserId((String) Hawk.get("userId"));
        ApiRequest.insertCertificateCompany(this, commitObserver(), request);
    }

    /**
     * A submitted certification goes to review: the screen shows its state from then on.
     */
    private MyObserver<BaseResponse> commitObserver() {
        return new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(AutonymCertificateActivity.this, response.getMsg());
                    // Asking again with the current tab brings up the state panel; once the server
                    // reports "0" or "1", the form and the commit button are hidden.
                    queryCertificate(mType);
                } else {
                    NetUtils.loginFailure(AutonymCertificateActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AutonymCertificateActivity.this, errorMsg);
            }
        };
    }

    /**
     * Uploads a taken photo; its URL is kept for the form and the photo shown in its place.
     */
    private void uploadPic(String path, int photoType) {
        ApiRequest.upload(this, new File(path), new MyObserver<BaseResponse<UploadPicBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<UploadPicBean> response) throws IOException {
                // A success code with no data is handled like a failed code, and its message goes
                // to loginFailure.
                if (NetUtils.isSuccess(response.getCode()) && response.getData() != null) {
                    String url = response.getData().getUrl();
                    // photoType is the value captured when this upload started, so a later photo
                    // request does not redirect this result; any value other than front or back
                    // counts as the licence.
                    if (photoType == PHOTO_FRONT) {
                        mFrontUrl = url;
                        // The local file is shown rather than the uploaded URL, and only after the
                        // upload succeeds, so every picture on screen has its URL stored.
                        ImageLoaderManager.getInstance().displayImageForView(ivIdFront, path);
                    } else if (photoType == PHOTO_BACK) {
                        mBackUrl = url;
                        ImageLoaderManager.getInstance().displayImageForView(ivIdBack, path);
                    } else {
                        mLicenseUrl = url;
                        ImageLoaderManager.getInstance().displayImageForView(ivBusinessLicense, path);
                    }
                } else {
                    NetUtils.loginFailure(AutonymCertificateActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AutonymCertificateActivity.this, errorMsg);
            }
        });
    }

    /**
     * 获取TakePhoto实例, wrapped so that its calls pass the permission check of invoke().
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Proxied through TakePhotoInvocationHandler, so each call first passes through
            // invoke() for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void openCamera() {
        // Below API 24 the camera writes into this file under the external storage temp folder.
        // From 24 on, the URI comes from TUriParse.getTempUri instead, since the platform refuses
        // to share plain file URIs with another app there.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder the first time it is needed.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : TUriParse.getTempUri(this);
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.setMaxSize(199 * 1024);
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Compression is enabled on both the camera and the album path, so the compressed file's
        // path is the one uploaded.
        String path = result.getImage().getCompressPath();
        LogUtils.e("takeSuccess:" + path);
        uploadPic(path, mPhotoType);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed or cancelled pick only logs; the photo keeps its earlier URL, if it had one.
        LogUtils.e("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.e("takeCancel");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system's answer into a TakePhoto permission type and passes it, with the held
        // invokeParam, back to the library.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT answer, meaning the permission request is still pending, keeps the call for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save overloads forward to TakePhoto, so its state is kept whichever one the system
        // calls.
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
        // Gallery and camera results reach TakePhoto only through this forwarding.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }
}
