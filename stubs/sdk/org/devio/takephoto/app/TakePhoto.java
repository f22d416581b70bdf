// Stand-in for TakePhoto 4 (org.devio.takephoto), which no registry here serves: picking a photo from the gallery or
// the camera through Android intents, the result handed back from onActivityResult.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;

/**
 * The library's interface also has multiple-pick, document, crop and options calls. Only these
 * remain in this stub.
 */
public interface TakePhoto {
    void onPickFromGallery();

    /** @param outPutUri where the camera writes the photo */
    void onPickFromCapture(Uri outPutUri);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The permission state of the call about to run (set through TakePhotoInvocationHandler). */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
