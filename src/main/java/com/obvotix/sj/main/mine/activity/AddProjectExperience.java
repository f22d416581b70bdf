/*
 * Backs the form that adds or edits one project. initData loads the project only when mProjectId
 * is set. commit checks the fields, splits the photos into http URLs and local paths, and uploads
 * the local ones first; saveProject then sends the merged URLs through addProject or updateProject
 * depending on mProjectId. Photos come from a single TakePhoto instance created by getTakePhoto,
 * whose calls pass through invoke's permission check. Activity results, permission results and
 * saved state are all forwarded to that instance, which restores its state in onCreate.
 */
package com.obvotix.sj.main.mine.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.lib_widget.image.sel.ImageSelView;
import com.example.lib_widget.popwindow.BottomMenuDialog;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.common.bean.UploadPicBean;
import com.obvotix.sj.main.craft.bean.ProjectExperienceDetailBean;
import com.obvotix.sj.main.craft.bean.req.AddProjectRequest;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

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
 * Description ：添加项目经验
 * Adds a project experience to my craftsman card, or edits the one of project_id: name, time,
 * area, description and photos. New photos (local paths) are uploaded first; the photos the
 * project already had (URLs) are sent again as they are. Success posts ADD_PROJECT_SUCCESS.
 */
public class AddProjectExperience extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.et_project_name)
    EditText etProjectName;//项目名称
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//结束时间
    @BindView(R.id.et_project_area)
    EditText etProjectArea;//项目所在区域
    @BindView(R.id.et_project_details)
    EditText etProjectDetails;//项目介绍
    @BindView(R.id.image_sel_view)
    ImageSelView imageSelView;//项目图片

    /**
     * The project to edit; empty when a new one is added.
     */
    @Autowired(name = "project_id")
    String mProjectId;

    /**
     * Created once, on first use; always reach it through getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call waiting for a permission, stored by invoke and resumed in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate binds the views.
        setContentView(R.layout.activity_add_project_experience);
        super.onCreate(savedInstanceState);
        // Gives TakePhoto back the state it saved in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        imageSelView.setAddName("添加图片");
        imageSelView.setAddImage(R.mipmap.add_gray);
        imageSelView.setCloseType(1);
        // Limits the photos of one project to six.
        imageSelView.setMaxImgCount(6);
    }

    @Override
    protected void initData() {
        // Only an edit has anything to load; a new project starts blank.
        if (!TextUtils.isEmpty(mProjectId)) {
            loadProjectInfo();
        }
    }

    @Override
    protected void setListener() {
        imageSelView.setListener(() -> new BottomMenuDialog.BottomMenuBuilder()
                .addItem("相册", v -> {
                    CompressConfig config = CompressConfig.ofDefaultConfig();
                    // Cap of 199 × 1024 = 203776 bytes per compressed photo.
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
        setMiddleTitle(TextUtils.isEmpty(mProjectId) ? "添加项目经验" : "修改项目经验");
    }

    /**
     * 项目详情: fills the form with the project to edit.
     */
    private void loadProjectInfo() {
        ApiRequest.getProjectInfo(this, new MyObserver<BaseResponse<ProjectExperienceDetailBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<ProjectExperienceDetailBean> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ProjectExperienceDetailBean data = response.getData();
                    // Empty data leaves the form blank.
                    if (data == null) return;
                    etProjectName.setText(data.getName());
                    tvStartTime.setText(data.getStartTime());
                    tvEndTime.setText(data.getEndTime());
                    etProjectArea.setText(data.getProjectArea());
                    etProjectDetails.setText(data.getDetails());
                    if (data.getProjectPictureUrls() != null) {
                        // These are URLs, which commit later recognises by the "http" prefix and
                        // does not upload again.
                        imageSelView.addImgs(data.getProjectPictureUrls());
                    }
                } else {
                    NetUtils.loginFailure(AddProjectExperience.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AddProjectExperience.this, errorMsg);
            }
        }, mProjectId);
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                selectDate(tvStartTime);
                break;
            case R.id.tv_end_time:
                selectDate(tvEndTime);
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * A date chooser that writes the picked day into target as yyyy.MM.dd.
     */
    private void selectDate(TextView target) {
        Calendar calendar = Calendar.getInstance();
        // The chooser opens on today's date.
        new DatePickerDialog(this, (picker, year, month, dayOfMonth) ->
                target.setText(String.format(Locale.CHINA, "%d.%02d.%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void commit() {
        if (TextUtils.isEmpty(getStr(etProjectName))) {
            ToastUtils.showErrorToast(this, "请输入项目名称");
            return;
        }
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showErrorToast(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showErrorToast(this, "请选择结束时间");
            return;
        }
        // Both are yyyy.MM.dd, so their text order is their time order.
        if (endTime.compareTo(startTime) < 0) {
            ToastUtils.showErrorToast(this, "结束时间不能早于开始时间");
            return;
        }
        List<String> netPhotos = new ArrayList<>();
        List<String> localPhotos = new ArrayList<>();
        for (String uri : imageSelView.getImgUris()) {
            // "https" addresses also match this prefix, so they count as already uploaded.
            if (uri.startsWith("http")) {
                netPhotos.add(uri);
            } else {
                localPhotos.add(uri);
            }
        }
        // With no local photos nothing is uploaded; with no photos at all the URL string sent is
        // empty.
        if (localPhotos.isEmpty()) {
            saveProject(netPhotos);
        } else {
            uploadPics(netPhotos, localPhotos);
        }
    }

    private void uploadPics(List<String> netPhotos, List<String> localPhotos) {
        ApiRequest.uploads(this, localPhotos, new MyObserver<BaseResponse<List<UploadPicBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<UploadPicBean>> response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    // Existing URLs first, then the uploaded ones, e.g. [local1, http2] is saved
                    // as [http2, upload1].
                    List<String> urls = new ArrayList<>(netPhotos);
                    for (UploadPicBean picBean : response.getData()) {
                        urls.add(picBean.getUrl());
                    }
                    saveProject(urls);
                } else {
                    NetUtils.loginFailure(AddProjectExperience.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AddProjectExperience.this, errorMsg);
            }
        });
    }

    /**
     * Adds the project, or updates it when one is edited; the photos go comma separated.
     */
    private void saveProject(List<String> pictureUrls) {
        AddProjectRequest req = new AddProjectRequest();
        // Empty for a new project; saveProject's branch below uses the same test.
        req.setProjectId(mProjectId);
        req.setName(getStr(etProjectName));
        req.setStartTime(tvStartTime.getText().toString());
        req.setEndTime(tvEndTime.getText().toString());
        req.setProjectArea(getStr(etProjectArea));
        req.setDetails(getStr(etProjectDetails));
        req.setProjectPictureUrl(TextUtils.join(",", pictureUrls));
        // One observer serves both the add and the update call.
        MyObserver<BaseResponse> observer = new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(AddProjectExperience.this, response.getMsg());
                    // The card reloads its project list on this event.
                    EventBus.getDefault().post(new EventMsg(EventMsg.ADD_PROJECT_SUCCESS, null));
                    finish();
                } else {
                    NetUtils.loginFailure(AddProjectExperience.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AddProjectExperience.this, errorMsg);
            }
        };
        if (TextUtils.isEmpty(mProjectId)) {
            ApiRequest.addProject(this, observer, req);
        } else {
            ApiRequest.updateProject(this, observer, req);
        }
    }

    /**
     * 获取TakePhoto实例, wrapped so that its calls pass the permission check of invoke().
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy runs every TakePhoto call through invoke first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void openCamera() {
        // A timestamped jpg under temp on external storage; its parent folder is created if
        // missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        // Below API 24 the camera gets a file Uri for that file; from 24 on it gets the Uri from
        // TUriParse.getTempUri.
        Uri imageUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : TUriParse.getTempUri(this);
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.setMaxSize(199 * 1024);
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path, because compression is enabled before every gallery pick and
        // capture.
        String path = result.getImage().getCompressPath();
        // A local path, so commit will upload it.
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
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the call stored by invoke, now that the permission answer is in.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a waiting call is stored; a granted one goes ahead at once.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads forward, so TakePhoto's state is saved whichever one the system calls.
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
