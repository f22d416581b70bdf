/*
 * Shows the about screen: it sets its layout, writes the app version read through SystemUtil into
 * the bound label, and styles the header with a translucent status bar and a white middle title.
 * It loads no data and registers no listeners.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.SystemUtil;

/**
 * Description ：关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_about_us);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        tvVersion.setText("当前版本"+ SystemUtil.getAppVersionName(this));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("关于我们");
    }


}
