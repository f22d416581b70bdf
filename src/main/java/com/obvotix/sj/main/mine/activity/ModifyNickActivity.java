/*
 * Lets the user edit a nickname and submit it. initData pre-fills the EditText from the "nickname"
 * intent extra. The bound click handler either clears the field or, after checking that the
 * trimmed text is not empty, sends it through ApiRequest.modifyNick. A success code shows a toast,
 * posts an UPDATE_USER_INFO event on the default EventBus so listeners can refresh, and closes the
 * screen; other codes and transport failures only show toasts.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.event.EventMsg;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickActivity extends BaseActivity {

    @BindView(R.id.et_nick)
    EditText etNick;

    @Autowired(name = "nickname")
    String mNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so anything the base class does during onCreate
        // already finds the content view.
        setContentView(R.layout.activity_modify_nick);
        super.onCreate(savedInstanceState);
    }

    @Override

    protected void initData() {
        // Reads the extra directly, overwriting whatever the autowired field held; a missing extra
        // leaves it null and the field stays blank.
        mNickName = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(mNickName)) {
            etNick.setText(mNickName);
            // Places the cursor at the end of the text, capped at index 7: a 10-character name
            // puts it at 7, a 3-character name at 3.
            if (mNickName.length()>7){
                etNick.setSelection(7);
            }else{
                etNick.setSelection(mNickName.length());
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("修改昵称");
    }

    @OnClick({R.id.tv_sure, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Whitespace-only input counts as empty, and the same trimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(etNick.getText().toString().trim())) {
                    ToastUtils.showErrorToast(this, "昵称不能为空");
                    return;
                }
                ApiRequest.modifyNick(this, new MyObserver<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) throws IOException {
                        if (NetUtils.isSuccess(response.getCode())) {
                            ToastUtils.showSuccessToast(ModifyNickActivity.this, "修改成功");
                            EventBus.getDefault().post(new EventMsg(EventMsg.UPDATE_USER_INFO, null));
                            finish();
                        } else {
                            ToastUtils.showErrorToast(ModifyNickActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.onFailure(ModifyNickActivity.this, errorMsg);
                    }
                }, etNick.getText().toString().trim());
                break;
            case R.id.iv_delete:
                etNick.setText("");
                break;
        }
    }
}
