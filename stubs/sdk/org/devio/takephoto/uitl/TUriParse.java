// Stand-in for TakePhoto 4 (org.devio.takephoto), which no registry here serves: camera file URIs handed out through
// the app's FileProvider (authority <package>.fileprovider) and turned back into file paths.
package org.devio.takephoto.uitl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TUriParse {

    /** A new content URI for a camera photo under external storage /images/. */
    public static Uri getTempUri(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(Environment.getExternalStorageDirectory(), "/images/" + timeStamp + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return getUriForFile(context, file);
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The file behind uri: a file URI's path; for this app's own FileProvider URI, the file it was
     * made from; for a gallery URI, the media store's file or else a copy in the cache directory.
     */
    public static String getFilePathWithUri(Uri uri, Context context) throws IOException {
        // The library throws its own TException here and also rejects a URI whose type is not an
        // image. This stub throws IOException and checks no type.
        if (uri == null) {
            throw new IOException("uri is null");
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority())) {
            // FileProvider's default form: /<root name>/<path below that root>; this app's roots lie under
            // external storage
            String path = uri.getPath();
            int slash = path.indexOf('/', 1);
            File file = new File(Environment.getExternalStorageDirectory(), slash < 0 ? path : path.substring(slash));
            if (file.exists()) {
                return file.getPath();
            }
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no data column: fall back to a copy
        }
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File copy = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
