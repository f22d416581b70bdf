/*
 * Shows a web page titled from the "title" intent extra and gives page script a bridge object
 * named "android". After each page load it passes the stored token to the page's getToken
 * function. The bridge's shareFn clears stored session keys and opens the login route when no
 * token is stored; otherwise it shows a share dialog.
 */
package com.obvotix.sj.main.homepage.activity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_utils.log.LogUtils;
import com.example.ui.BaseWebActivity;
import com.obvotix.sj.main.homepage.widget.ShareDialog;
import com.obvotix.sj.main.homepage.widget.ShareDialog3;
import com.orhanobut.hawk.Hawk;

public class InformationWebViewActivity extends BaseWebActivity {
    @Autowired
    String title;

    @Override
    protected void initWebView() {
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        super.initWebView();
        // Overwrites any injected value, so a missing extra leaves title null.
        title = getIntent().getStringExtra("title");
        setMiddleTitle(title);
    }

    @Override
    protected void onPageFinish() {
        super.onPageFinish();
        String token = Hawk.get("token", "");
        LogUtils.e("WebView", "onPageFinish");
        // With no stored token the default "" is used, so the page still receives getToken('').
        mWebView.loadUrl("javascript:getToken('" + token + "')");
    }

    class JsInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void shareFn(String params) {
            LogUtils.e("share", "params:" + params);
            String token = Hawk.get("token");
            // Hawk.get without a default returns null for an absent key, and isEmpty treats null
            // and "" the same.
            if (TextUtils.isEmpty(token)) {
                Hawk.delete("token");
                Hawk.delete("userId");
                Hawk.delete("userInfo");
                Hawk.delete("version");
                Hawk.delete("os");
                Hawk.delete("phone");
                Hawk.delete("release_cache");
                ARouter.getInstance().build("/app/LoginActivity").navigation();
            } else {
                // The page calls in on the bridge's own thread; the dialog is shown on the main one.
                runOnUiThread(() -> {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.setShare();
                    shareDialog.show(getSupportFragmentManager(), "share_dialog");
                    // The listener opens a second share dialog, then dismisses this one.
                    shareDialog.setListener(() -> {
                        new ShareDialog3().show(getSupportFragmentManager(), "ShareDialog3");
                        shareDialog.dismiss();
                    });
                });
            }
        }
    }
}
