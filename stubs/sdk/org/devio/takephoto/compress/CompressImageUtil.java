// Stand-in for TakePhoto 4 (org.devio.takephoto), which no registry here serves: shrinks a photo to the config's
// longest side and byte size, on a worker thread, answering on the main thread.
package org.devio.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.devio.takephoto.model.TImage;

public class CompressImageUtil {

    /**
     * These callbacks take a TImage in this stub. The library's CompressImageUtil listener passes
     * the image path as a String, and its compress takes that path.
     */
    public interface CompressListener {
        void onCompressSuccess(TImage image);

        void onCompressFailed(TImage image, String msg);
    }

    private final CompressConfig config;
    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CompressImageUtil(Context context, CompressConfig config) {
        this.config = config;
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        this.cacheDir = new File(base, "takephoto_cache");
    }

    /** Sets the image's compress path (the original if it is small enough already). */
    public void compress(final TImage image, final CompressListener listener) {
        new Thread(() -> {
            try {
                String path = compressSync(image.getOriginalPath());
                handler.post(() -> {
                    image.setCompressPath(path);
                    image.setCompressed(true);
                    listener.onCompressSuccess(image);
                });
            } catch (Exception e) {
                handler.post(() -> listener.onCompressFailed(image, String.valueOf(e.getMessage())));
            }
        }, "takephoto-compress").start();
    }

    private String compressSync(String imagePath) throws Exception {
        File source = new File(imagePath);
        if (!source.exists()) {
            throw new Exception("file not found: " + imagePath);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (source.length() <= config.getMaxSize() && longest <= config.getMaxPixel()) {
            return imagePath;
        }
        int sample = 1;
        while (longest / (sample * 2) >= config.getMaxPixel()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new Exception("not an image: " + imagePath);
        }
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > config.getMaxPixel()) {
            float scale = config.getMaxPixel() / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 5) {
            bytes.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File out = new File(cacheDir, "compress_" + System.currentTimeMillis() + "_" + source.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out.getPath();
    }
}
