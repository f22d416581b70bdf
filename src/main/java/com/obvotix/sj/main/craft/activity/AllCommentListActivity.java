/*
 * Shows, as a vertical list, all comments returned for the user id passed in the "userId" intent
 * extra, with an empty-state layout when there are none. initView builds the list and its adapter,
 * and initData requests the comments and hands a successful result to that adapter. The adapter
 * therefore has to exist before a response is delivered. Error codes go to NetUtils.loginFailure
 * and transport failures to a toast.
 */
package com.obvotix.sj.main.craft.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_utils.statusbar.StatusBarUtil;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.craft.adapter.AllCommentAdapter;
import com.obvotix.sj.main.mine.bean.CommentListBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AllCommentListActivity extends BaseActivity {


    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    private AllCommentAdapter mAdapter;

    //ArouterParams
    @Autowired(name = "userId")
    String mUserId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_all_comment_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Reads the same "userId" extra that the injector copies into mUserId.
        String param = getIntent().getStringExtra("userId");
        // Page 1 with size 1000 fetches the list in a single request with no further paging; the
        // user id is passed as the last argument.
        ApiRequest.queryCommentMyList(this, 1, 1000, new MyObserver<BaseResponse<List<CommentListBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<CommentListBean>> baseResponse) throws IOException {
                if (NetUtils.isSuccess(baseResponse.getCode())) {
                    // Replaces the adapter's whole list with the response data.
                    mAdapter.setNewData(baseResponse.getData());
                } else {
                    NetUtils.loginFailure(AllCommentListActivity.this, baseResponse.getMsg(), baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(AllCommentListActivity.this, errorMsg);
            }
        }, param);
    }

    @Override
    protected void initView() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AllCommentAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvComment);
        // The adapter shows this layout while its list is empty, which includes the initial empty
        // ArrayList before any response.
        mAdapter.setEmptyView(NetUtils.setEmptyLayout(R.layout.module_empty_layout));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("全部评论");
    }

    @Override
    protected void setListener() {

    }
}
