/*
 * Shows an invite-code image loaded from the "invite_code" Intent extra, together with the current
 * user's portrait and nickname read from Hawk under "userInfo". initView reads the extra itself,
 * and ARouter injection can also fill mInviteCode. initData and setListener do nothing on this
 * screen.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.login.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;

/**
 * 招工二维码
 */
public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_invite_code)
    ImageView ivInviteCode;
    /**
     * Kept package-private so that injection code in the same package can assign it directly.
     */
    String mInviteCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_code);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        mInviteCode = getIntent().getStringExtra("invite_code");
        ImageLoaderManager.getInstance().displayImageForView(ivInviteCode,mInviteCode);
        // Hawk returns null when no user info has been stored, and in that case the portrait and
        // nickname are left as the layout defines them.
        UserInfoBean userInfoBean = Hawk.get("userInfo");
        if (userInfoBean != null) {
            ImageLoaderManager.getInstance().displayImageForView(ivPortrait, userInfoBean.getUserPictureUrl());
            tvNickname.setText(userInfoBean.getNickName());
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("招工详情");
        getTitleBar().getTvRightShare().setVisibility(View.VISIBLE);
        getTitleBar().getTvRightShare().setOnClickListener(v->{});
    }
}
