/*
 * Lists the account's login record in a single-column RecyclerView. initView sets up an inline
 * adapter whose rows are plain strings written into one TextView, and initData makes one request
 * and turns its string answer into a list of zero or one rows. There is no refresh or paging; the
 * data is fetched once when the screen starts.
 */
package com.obvotix.sj.main.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description ：登录记录
 * The login records the server keeps for the account (queryLoginRecord answers the last one, its
 * time and device), one row each; an empty answer shows the empty view.
 */
public class LoginRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Items are the raw strings from the server, shown as they are.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate binds the views.
        setContentView(R.layout.activity_login_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Anonymous adapter: convert writes each string into tv_login_record without formatting.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.module_login_record_item_layout, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_login_record, item);
            }
        };
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
    }

    @Override
    protected void initData() {
        ApiRequest.queryLoginRecord(this, new MyObserver<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> responseData) throws IOException {
                if (NetUtils.isSuccess(responseData.getCode())) {
                    // A fresh list each time: an empty or null answer leaves it empty so the empty
                    // view shows, otherwise it holds exactly one row.
                    List<String> records = new ArrayList<>();
                    if (!TextUtils.isEmpty(responseData.getData())) {
                        records.add(responseData.getData());
                    }
                    mAdapter.setNewData(records);
                } else {
                    // A non-success code never touches the list, so whatever it showed before
                    // stays.
                    NetUtils.loginFailure(LoginRecordActivity.this, responseData.getMsg(), responseData.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(LoginRecordActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("登录记录");
    }
}
