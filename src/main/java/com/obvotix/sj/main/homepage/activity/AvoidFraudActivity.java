/*
 * Shows a guide screen whose body text is fetched from the network and rendered as HTML. initData
 * requests the content through ApiRequest and, on a success code, fills the bound tvContent.
 * setStatusBar styles the bar and sets a white middle title. A failed request leaves the text
 * empty, since onFailure does nothing.
 */
package com.obvotix.sj.main.homepage.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.bean.AvoidFraudBean;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;

/**
 * 防骗指南
 */
public class AvoidFraudActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_avoid_fraud);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        ApiRequest.getAvoidFraudGuid(this, new MyObserver<BaseResponse<AvoidFraudBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<AvoidFraudBean> value) throws IOException {
                // Only a code that NetUtils accepts updates the view; any other code is dropped
                // without notice.
                if (NetUtils.isSuccess(value.getCode())) {
                    // Html.fromHtml turns markup in the content into styled text, so tags are not
                    // shown literally.
                    tvContent.setText(Html.fromHtml(value.getData().getContent()));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        }, 1);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("防骗指南");

    }

    @Override
    protected void initView() {

    }
}
