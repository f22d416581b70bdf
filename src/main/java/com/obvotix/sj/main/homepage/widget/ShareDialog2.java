/*
 * A single-target share dialog that sends a WeChat webpage card to a chat. setShare must run
 * first: it picks a random title and content pair, a thumbnail resource and the share link.
 * onCreateDialog wires only the close and WeChat rows. shareWeb checks that WeChat is installed,
 * builds and sends the message on a background thread, and dismisses the dialog right away. No
 * listener or QR entry exists here.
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

public class ShareDialog2 extends DialogFragment implements View.OnClickListener {
    private String mShareUrl;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    /**
     * Parallel arrays: setShare reads the same index from titles and contents.
     */
    private String[] titles = {"工地招工", "紧急招人", "优质老板在线招人", "高薪、现结好工作"};
    private String[] contents = {"大量要人，活轻松，洗手就能拿钱！", "大量要人，活轻松，拿钱快！", "建筑工地找工作神器，每天数万老板在线招人！", "附近更新了大量高薪工作，点击查看！"};
    private int[] images = {R.mipmap.module_share_icon_logo1, R.mipmap.module_share_icon_logo2};
    /**
     * Assigned only by setShare. shareWeb uses it as the thumbnail resource unless it equals -1.
     */
    private int mImageRes;
    private Context mContext;

    public ShareDialog2() {
    }


    /**
     * nextInt(4) gives 0 to 3, and % 5 keeps that value. Pick 0 selects the first logo, and picks
     * 1 to 3 select the second.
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
        // The link carries the userId from Hawk. If none is stored, the text "null" is appended.
        mShareUrl = "https://app.example/dist/index.html#/share?userId=" + Hawk.get("userId");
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
        dialog.setContentView(R.layout.module_share_dialog_layout2);
        // Outside taps do not close the dialog; only the close button or Back do.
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
                                App.getInstance().getResources().getString(R.string.share_content2), ContextCompatUtil.getColor(getActivity(),R.color.color_FF0000)
                                ,"2元现金红包"));
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.ll_share_wx).setOnClickListener(this);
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
                // Chat is the only scene this dialog offers.
                shareWeb(mContext, mTitle, mContent, SendMessageToWX.Req.WXSceneSession, mShareUrl, mImageUrl);
                break;
            default:
                break;
        }
    }

    /**
     * If WeChat is not installed, the user sees a toast and the dialog stays open. Otherwise the
     * message is built off the main thread, because opening the URL stream is network I/O.
     * dismiss() runs without waiting for the send.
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
            // Title and description fall back to each other when one is empty.
            msg.description = TextUtils.isEmpty(content) ? title : content;
            msg.title = TextUtils.isEmpty(title) ? content : title;
            // The resource thumbnail is applied first, and a successful download below replaces
            // thumbData.
            if (mImageRes != -1) {
                Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), mImageRes);
                msg.setThumbImage(thumbBmp);
            } else {
                Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.module_shape_icon_logo);
                msg.setThumbImage(thumbBmp);
            }
            Bitmap bmp = null;
            try {
                // Any IOException from opening or reading the URL is caught, the resource
                // thumbnail is kept, and the message is still sent.
                InputStream is = new URL(imgUrl).openStream();
                bmp = BitmapFactory.decodeStream(is);
                // The image is scaled to a fixed 120x120, and the full-size bitmap is recycled
                // after scaling.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                bmp.recycle();
                msg.thumbData = Bitmap2Bytes(thumbBmp);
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
     * PNG is lossless, so the quality value of 100 has no effect on the output.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
