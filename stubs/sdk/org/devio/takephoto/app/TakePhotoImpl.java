// Stand-in for TakePhoto 4 (org.devio.takephoto), which no registry here serves: picking a photo from the
// gallery (ACTION_PICK) or the camera (ACTION_IMAGE_CAPTURE); onActivityResult turns the answer into a TResult,
// compressed if asked, for the listener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.compress.CompressImageUtil;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.uitl.TUriParse;

@SuppressWarnings("deprecation")
public class TakePhotoImpl implements TakePhoto {

    static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    static final int RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL = 1006;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private PermissionManager.TPermissionType permissionType;
    private TImage.FromType fromType;
    private ProgressDialog waitDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        fromType = TImage.FromType.OTHER;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startForResult(intent, RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        fromType = TImage.FromType.CAMERA;
        // The URI goes to the camera as given. On Android 6 and up, the library first turns a file
        // URI into a FileProvider URI.
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的相册或相机");
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
            showCompressDialog = savedInstanceState.getBoolean("showCompressDialog");
            fromType = (TImage.FromType) savedInstanceState.getSerializable("fromType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("compressConfig", compressConfig);
        outState.putBoolean("showCompressDialog", showCompressDialog);
        outState.putSerializable("fromType", fromType);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == RC_PICK_PICTURE_FROM_CAPTURE ? outPutUri : (data == null ? null : data.getData());
        try {
            takeResult(TResult.of(TImage.of(TUriParse.getFilePathWithUri(uri, activity), fromType)));
        } catch (Exception e) {
            listener.takeFail(TResult.of(TImage.of(uri == null ? null : uri.toString(), fromType)), String.valueOf(e.getMessage()));
        }
    }

    private void takeResult(final TResult result) {
        if (compressConfig == null) {
            listener.takeSuccess(result);
            return;
        }
        if (showCompressDialog) {
            waitDialog = new ProgressDialog(activity);
            // The message is fixed text in this stub, while the library reads it from its string
            // resources.
            waitDialog.setMessage("正在压缩照片...");
            waitDialog.setCancelable(false);
            waitDialog.show();
        }
        new CompressImageUtil(activity, compressConfig).compress(result.getImage(), new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(TImage image) {
                dismissDialog();
                listener.takeSuccess(result);
            }

            @Override
            public void onCompressFailed(TImage image, String msg) {
                dismissDialog();
                listener.takeFail(result, "图片压缩失败:" + msg + " " + image.getOriginalPath());
            }
        });
    }

    private void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing() && !activity.isFinishing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }
}
