/*
 * Shows one review. The JSON string passed in the "comment_info" intent extra is parsed into a
 * CommentListBean. Its content, date and reviewer name fill three text views, and its picture is
 * loaded as a round portrait.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.CommentListBean;

/**
 * 评价详情
 */
public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.tv_comment_nick)
    TextView tvCommentNick;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.iv_comment_portrait)
    ImageView ivCommentPortrait;

    /**
     * Package-private so the injector in the same package can set it directly.
     */
    String mCommentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("评价详情");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The extra is read again here; it must hold JSON that maps onto CommentListBean.
        mCommentInfo = getIntent().getStringExtra("comment_info");
        CommentListBean commentListBean = new Gson().fromJson(mCommentInfo, CommentListBean.class);
        tvCommentContent.setText(commentListBean.getEvaluateContent());
        tvCommentTime.setText(commentListBean.getEvaluateDate());
        tvCommentNick.setText(commentListBean.getControlName());
        // The default portrait resource is passed for both resource arguments.
        ImageLoaderManager.getInstance().displayImageForCircle(ivCommentPortrait,
                commentListBean.getPicture(),
                R.mipmap.icon_default_portrait,
                R.mipmap.icon_default_portrait);

    }

    @Override
    protected void setListener() {

    }
}
