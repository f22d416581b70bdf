/*
 * Lets the user write a review for a record described by a JSON string passed in the intent extra
 * "commentInfo". initData parses that JSON into a CommentSendBean and shows the reviewed person's
 * portrait, nickname and service area, while a text watcher keeps a character counter current.
 * Submitting sends the bean's identifiers, an anonymity flag and the text, then on success closes
 * this screen and opens the success page.
 */
package com.obvotix.sj.main.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.google.gson.Gson;
import com.imooc.lib_image_loader.app.ImageLoaderManager;
import com.obvotix.sj.R;
import com.obvotix.sj.main.mine.bean.CommentSendBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;

public class ReleaseCommentActivity extends BaseActivity {


    @BindView(R.id.et_comment_content)
    EditText etCommentContent;
    @BindView(R.id.tv_comment_font_num)
    TextView tvCommentFontNum;
    @BindView(R.id.iv_anonymity)
    ImageView ivAnonymity;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_service_area)
    TextView tvServiceArea;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;


    /**
     * Raw JSON text of the record being reviewed; read from the intent both by ARouter injection
     * and again in initData.
     */
    @Autowired(name = "commentInfo")
    String mCommentInfo;
    /**
     * Parsed form of mCommentInfo, built in initData and read again when submitting.
     */
    private CommentSendBean mCommentSendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_comment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mCommentInfo = getIntent().getStringExtra("commentInfo");
        // The parsed bean feeds the header views here and the submit call later.
        mCommentSendBean = new Gson().fromJson(mCommentInfo, CommentSendBean.class);
        ImageLoaderManager.getInstance().displayImageForView(ivPortrait, mCommentSendBean.getPictureUrl());
        tvNick.setText(mCommentSendBean.getNickName());
        tvServiceArea.setText("服务区域："+mCommentSendBean.getCfdataArea());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        etCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // The counter shows the limit first and the typed length second: 15 characters
                    // display as "200/15".
                    tvCommentFontNum.setText("200/" + editable.toString().length());
                } else {
                    // Empty text shows "200/0".
                    tvCommentFontNum.setText("200/" + "0");
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("评价");
    }

    @OnClick({R.id.ll_anonymity, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_anonymity:
                // Anonymity lives only in the image's selected state, which the submit call reads
                // as 1 when selected and 0 otherwise.
                ivAnonymity.setSelected(!ivAnonymity.isSelected());
                break;
            case R.id.tv_commit:
                // Empty text stops submission with a prompt; text made only of spaces is not empty
                // and passes.
                if (TextUtils.isEmpty(etCommentContent.getText().toString())) {
                    showToast("请输入您的评价");
                    break;
                }
                ApiRequest.addEvaluate(this, new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse response) throws IOException {
                        if (NetUtils.isSuccess(response.getCode())) {
                            // This screen is finished before the success page opens, so going back
                            // from there skips the review form.
                            finish();
                            ARouter.getInstance().build(Uri.parse("/app/comment_success")).navigation();
                        } else {
                            // Non-success codes go to NetUtils.loginFailure with the server
                            // message and code.
                            NetUtils.loginFailure(ReleaseCommentActivity.this, response.getMsg(), response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.onFailure(ReleaseCommentActivity.this, errorMsg);
                    }
                }, mCommentSendBean.getByl(), mCommentSendBean.getCallHistoryId(), ivAnonymity.isSelected() ? 1 : 0, etCommentContent.getText().toString());
                break;
        }

    }

}
