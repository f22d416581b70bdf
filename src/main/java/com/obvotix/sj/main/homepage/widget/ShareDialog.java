/*
 * A share dialog that sends a WeChat webpage card to a chat or to Moments, or hands the QR-code
 * row to the host through Listener. One of the setShare overloads fills the title, content, link
 * and thumbnail fields, and it has to run before a share row is tapped. onCreateDialog wires the
 * rows to onClick, which passes the scene to shareWeb. shareWeb checks that WeChat is installed,
 * then builds and sends the message on a background thread while the dialog dismisses at once.
 */
package com.obvotix.sj.main.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.lib_utils.app.AppUtils;
import com.example.lib_utils.log.LogUtils;
import com.example.lib_utils.res.ContextCompatUtil;
import com.obvotix.sj.R;
import com.obvotix.sj.main.App;
import com.obvotix.sj.main.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * Share sheet for WeChat chat and Moments; the QR entry is handed to the Listener. The QQ and
 * Qzone rows get click handling, but onClick has no case for them, so the layout keeps them gone.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {
    private Listener listener;
    private String mShareUrl;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    /**
     * titles and contents are parallel arrays, and setShare reads the same index from both, so the
     * two must keep the same length and order.
     */
    private String[] titles = {"工地招工", "紧急招人", "优质老板在线招人", "高薪、现结好工作"};
    private String[] contents = {"大量要人，活轻松，洗手就能拿钱！", "大量要人，活轻松，拿钱快！", "建筑工地找工作神器，每天数万老板在线招人！", "附近更新了大量高薪工作，点击查看！"};
    private int[] images = {R.mipmap.module_share_icon_logo1, R.mipmap.module_share_icon_logo2};
    /**
     * Only the no-argument setShare assigns this. shareWeb decodes it as the thumbnail unless it
     * equals -1.
     */
    private int mImageRes;
    /**
     * Captured in onAttach and passed to shareWeb for the WeChat API, the toast and resource
     * decoding.
     */
    private Context mContext;

    public ShareDialog() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Picks a random title and content pair, keeps imageUrl for the downloaded thumbnail, and
     * builds the share link from the userId stored in Hawk.
     */
    public void setShare(String url, String content, String imageUrl) {
        Random ran = new Random();
        // nextInt(4) yields 0 to 3, one index per array entry. The modulo by 5 leaves it
        // unchanged, for example 3 % 5 = 3.
        int num = ran.nextInt(4);
        num = num % 5;
        LogUtils.e("随机数","title:"+titles[num]+",content:"+contents[num]);
        mTitle = titles[num];
        mContent = contents[num];
        mImageUrl = imageUrl;
        // With no userId stored, Hawk.get returns null and the link ends in the text "null".
        mShareUrl = "https://app.example/dist/index.html#/share?userId=" + Hawk.get("userId");
    }



    /**
     * Besides the random pair, this chooses the thumbnail resource: pick 0 gives logo1, and picks
     * 1 to 3 give logo2. mImageUrl is left as it was.
     */
    public void setShare() {
        Random ran = new Random();
        int num = ran.nextInt(4);
        num = num % 5;

        LogUtils.e("随机数","title:"+titles[num]+",content:"+contents[num]);
        mTitle = titles[num];
        mContent = contents[num];
        if (num == 0) {
            mImageRes = images[0];
        } else {
            mImageRes = images[1];
        }
        mShareUrl = "https://app.example/dist/index.html#/share?userId=" + Hawk.get("userId");
    }
    /**
     * Uses the caller's link with a fixed title and content. The empty image URL makes the
     * download in shareWeb fail, so the resource thumbnail stays.
     */
    public void setShare(String url) {
        mShareUrl = url;
        mTitle = "顺匠资讯";
        mContent = "顺匠资讯";
        mImageUrl = "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.no_title_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.module_share_dialog_layout);
        // Only the close button or Back dismisses the dialog, because taps outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        TextView tv_share_content = dialog.findViewById(R.id.tv_share_content);
        tv_share_content.setText(
                AppUtils.getColorSpan(
                        App.getInstance().getResources().getString(R.string.share_content), ContextCompatUtil.getColor(getActivity(),R.color.color_FF0000)
                        ,"2元现金红包"));
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.ll_share_wx).setOnClickListener(this);
        dialog.findViewById(R.id.ll_share_pyq).setOnClickListener(this);
        dialog.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        dialog.findViewById(R.id.ll_share_qzone).setOnClickListener(this);

        // The QR row does not dismiss the dialog; the host decides what to show.
        dialog.findViewById(R.id.ll_share_mdm).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_share_wx:
                shareWeb(mContext, mTitle, mContent, SendMessageToWX.Req.WXSceneSession, mShareUrl, mImageUrl);
                break;
            case R.id.ll_share_pyq:
                shareWeb(mContext, mTitle, mContent, SendMessageToWX.Req.WXSceneTimeline, mShareUrl, mImageUrl);
                break;
            case R.id.ll_share_mdm:
                // setListener is the only writer of listener, so it must have been called before
                // this row is tapped.
                listener.showQCode();
                break;
            default:
                break;
        }
    }

    public interface Listener {
        void showQCode();
    }

    /**
     * The WeChat API object is created on every call. If WeChat is missing, a toast is shown and
     * the dialog stays open. Otherwise the URL download needs the background thread, because
     * Android forbids network I/O on the main thread. dismiss() runs right away and does not wait
     * for the send.
     */
    private void shareWeb(Context context, String title, String content, int scene, String url, String imgUrl) {
        IWXAPI mWXapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        boolean isWXAppInstalled = mWXapi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtils.showErrorToast(context, "您还没有安装微信");
            return;
        }
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            Log.e("<<<<<<", "<<<<<<<<<>" + content);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Title and description fall back to each other, so an empty title still yields a card
            // with text.
            msg.description = TextUtils.isEmpty(content) ? title : content;
            msg.title = TextUtils.isEmpty(title) ? content : title;
            // The resource thumbnail is set first. A successful download further down overwrites
            // msg.thumbData, so the resource image is only the fallback.
            if (mImageRes != -1) {
                Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), mImageRes);
                msg.setThumbImage(thumbBmp);
            } else {
                Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.module_shape_icon_logo);
                msg.setThumbImage(thumbBmp);
            }
            Bitmap bmp = null;
            try {
                // An empty URL throws MalformedURLException, which is an IOException, so it lands
                // in the catch below and the resource thumbnail is kept.
                InputStream is = new URL(imgUrl).openStream();
                bmp = BitmapFactory.decodeStream(is);
                if (bmp != null) {
                    // The image is scaled to 120x120 whatever its aspect ratio, and the full-size
                    // bitmap is recycled once the scaled copy exists.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    msg.thumbData = Bitmap2Bytes(thumbBmp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = scene;
            mWXapi.sendReq(req);
        }).start();
        dismiss();
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value 100 and encodes the whole
     * bitmap losslessly.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
