/*
 * Files a report against one recruitment post. initView works out the post id and builds the
 * reason list, and initData fills that list from the server. Tapping a reason stores it in mReason
 * and marks its tag, and the submit button sends the report only once both a reason and an id are
 * present. mDataList is the adapter's backing list and is refilled in place on every load. A
 * non-success server code goes to NetUtils.loginFailure, and a transport error shows a toast.
 */
package com.obvotix.sj.main.homepage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.lib_net.BaseResponse;
import com.example.lib_net.observer.MyObserver;
import com.example.lib_widget.flowlayout.TagFlowLayout;
import com.example.ui.BaseActivity;
import com.example.ui.HeaderColors;
import com.obvotix.sj.R;
import com.obvotix.sj.main.homepage.adapter.ReportReasonAdapter;
import com.obvotix.sj.main.homepage.bean.HomeInviteDetailBean;
import com.obvotix.sj.main.homepage.bean.ReportReasonBean;
import com.obvotix.sj.main.utils.ToastUtils;
import com.obvotix.sj.net.ApiRequest;
import com.obvotix.sj.net.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报招工信息: the reasons come from getReportType in groups (ReportReasonAdapter, one tag row per
 * group); one reason is chosen, a remark may be added, and the report goes to the server. The
 * post is given as the detail bean (inviteBean) or by its id (employmentId).
 */
@Route(path = "/app/report")
public class ReportActivity extends BaseActivity {

    /**
     * Either this bean or mEmploymentId may be missing, so each is checked before use.
     */
    @Autowired(name = "inviteBean")
    HomeInviteDetailBean mInviteBean;
    @Autowired(name = "employmentId")
    String mEmploymentId;

    private RecyclerView rvReportReason;
    private TextView tvReportReason;
    private EditText etContent;
    private ReportReasonAdapter mAdapter;
    private final List<ReportReasonBean> mDataList = new ArrayList<>();
    /**
     * The reason tapped last; empty until one is chosen.
     */
    private String mReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is in place before super.onCreate runs, so any view lookup made during the
        // base setup finds it.
        setContentView(R.layout.activity_report);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
        setMiddleTitle("举报");
    }

    @Override
    protected void initView() {
        // An id passed directly wins, and the bean's id is used only when none came: bean id A
        // with no employmentId gives A, but employmentId B with bean A keeps B.
        if (mInviteBean != null && TextUtils.isEmpty(mEmploymentId)) {
            mEmploymentId = mInviteBean.getEmploymentId();
        }
        TextView tvInviteTitle = findViewById(R.id.tv_invite_title);
        // The title line needs a bean with a non-empty title; with only an id, the line is hidden.
        if (mInviteBean != null && !TextUtils.isEmpty(mInviteBean.getTitle())) {
            tvInviteTitle.setText("举报信息：" + mInviteBean.getTitle());
        } else {
            tvInviteTitle.setVisibility(View.GONE);
        }
        rvReportReason = findViewById(R.id.rv_report_reason);
        tvReportReason = findViewById(R.id.tv_report_reason);
        etContent = findViewById(R.id.et_content);
        rvReportReason.setLayoutManager(new LinearLayoutManager(this));
        // The callback receives the tapped reason's title: it becomes mReason, is shown in the
        // summary line and is marked in the list. Each tap replaces the previous one, so only one
        // reason is ever sent.
        mAdapter = new ReportReasonAdapter(mDataList, title -> {
            mReason = title;
            tvReportReason.setText("举报原因：" + title);
            markReason(title);
        });
        mAdapter.bindToRecyclerView(rvReportReason);
    }

    @Override
    protected void initData() {
        ApiRequest.getReportType(this, new MyObserver<BaseResponse<List<ReportReasonBean>>>(this) {
            @Override
            public void onSuccess(BaseResponse<List<ReportReasonBean>> response) throws IOException {
                // On success the list is emptied before refilling, so a null data field leaves an
                // empty list rather than stale reasons.
                if (NetUtils.isSuccess(response.getCode())) {
                    mDataList.clear();
                    if (response.getData() != null) {
                        mDataList.addAll(response.getData());
                    }
                    // mDataList is the same list the adapter was built with, so the adapter keeps
                    // working on one instance.
                    mAdapter.setNewData(mDataList);
                } else {
                    NetUtils.loginFailure(ReportActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(ReportActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_submit).setOnClickListener(v -> report());
    }

    /**
     * Only the tag of the chosen reason shows as selected, across all groups.
     */
    private void markReason(String title) {
        // Walks only the rows now attached as children of the RecyclerView, each of which holds
        // one TagFlowLayout for its group.
        for (int i = 0; i < rvReportReason.getChildCount(); i++) {
            TagFlowLayout tagFlowLayout = rvReportReason.getChildAt(i).findViewById(R.id.tf_report_type);
            if (tagFlowLayout == null) continue;
            for (int j = 0; j < tagFlowLayout.getChildCount(); j++) {
                View tag = tagFlowLayout.getChildAt(j);
                // A tag may be a TextView itself or a container whose first child is the TextView;
                // both shapes reach the same text comparison.
                if (tag instanceof ViewGroup && ((ViewGroup) tag).getChildCount() > 0) {
                    tag = ((ViewGroup) tag).getChildAt(0);
                }
                if (tag instanceof TextView) {
                    // A tag is selected exactly when its text equals the chosen title, so tags in
                    // every other group are cleared. Two reasons with the same text in different
                    // groups would both show as selected.
                    tag.setSelected(TextUtils.equals(((TextView) tag).getText(), title));
                }
            }
        }
    }

    private void report() {
        // Both checks run before any request. The reason is checked first, so its message is the
        // one shown when both are missing.
        if (TextUtils.isEmpty(mReason)) {
            ToastUtils.showErrorToast(this, "请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(mEmploymentId)) {
            ToastUtils.showErrorToast(this, "举报的招工信息不存在");
            return;
        }
        // ApiRequest.report hands its arguments on in the order of the service: complainContent,
        // employmentId, complainPictureUrl, complainType.
        ApiRequest.report(this, new MyObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) throws IOException {
                // On success the server's message is shown and the screen closes; the remark may
                // be empty, and the picture argument is always an empty string.
                if (NetUtils.isSuccess(response.getCode())) {
                    ToastUtils.showSuccessToast(ReportActivity.this, response.getMsg());
                    finish();
                } else {
                    NetUtils.loginFailure(ReportActivity.this, response.getMsg(), response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.onFailure(ReportActivity.this, errorMsg);
            }
        }, getStr(etContent), mEmploymentId, "", mReason);
    }
}
