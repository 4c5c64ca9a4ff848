/*
 * Shows a banner fetched from HomeService above four text fields, each shown or hidden by tapping
 * its label, and posts the field values for the logged-in user. getViewById binds the views, sets
 * the title from the intent's "name" extra and starts the banner request. The submit button runs
 * reqApplyInfo, which validates the fields before posting. Both requests pass through
 * ThreadTransformer and bindUntilEvent(DESTROY), so their callbacks stop once the activity is
 * destroyed. The progress dialog is held in a field so that both the request's onFinish and
 * onDestroy can dismiss it.
 */
package com.platform.as.conscription.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.http.RetrofitUtil;
import com.platform.as.conscription.base.observer.ResponseObserver;
import com.platform.as.conscription.base.observer.ThreadTransformer;
import com.platform.as.conscription.base.ui.BaseActivity;
import com.platform.as.conscription.entity.DataResponse;
import com.platform.as.conscription.entity.ListResponse;
import com.platform.as.conscription.home.bean.BannerEntity;
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.ListUtil;
import com.platform.as.conscription.util.StringUtil;
import com.platform.as.conscription.widget.GlideImageLoader;
import com.platform.as.conscription.widget.ProgressDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:精准入伍申请页面
 */
public class ExactApplyActivity extends BaseActivity implements View.OnClickListener{
    private Banner banner;
    private TextView mTvXQ,mTvAH,mTvTC,mTvQT;
    private EditText mEtXQ,mEtAH,mEtTC,mEtQT;
    private Button mBtnCommit;
    /**
     * This same list instance is handed to the banner, so refreshes clear and refill it in place.
     */
    private List<BannerEntity> mImgUrls;
    private HomeService service;

    /**
     * Stays null until a submit passes validation, which is why dismissDialog checks for null.
     */
    private ProgressDialog dialog;
    @Override
    public void getViewById() {
        mImgUrls = new ArrayList<>();
        service = RetrofitUtil.getInstance().create(HomeService.class);
        // The launching intent must carry extras with a "name" string, because getExtras() returns
        // null when it has none.
        String name = getIntent().getExtras().getString("name");
        banner = findViewById(R.id.banner);
        title.setText(name);
        mTvXQ = $(R.id.tv1);
        mTvAH = $(R.id.tv2);
        mTvTC = $(R.id.tv3);
        mTvQT = $(R.id.tv4);
        mEtXQ = $(R.id.et_interest);
        mEtAH = $(R.id.et_a_h);
        mEtTC = $(R.id.et_t_c);
        mEtQT = $(R.id.et_q_t);
        mBtnCommit = $(R.id.btn_commit);

        // Each label toggles only its own field; see onClick.
        mTvXQ.setOnClickListener(this);
        mTvAH.setOnClickListener(this);
        mTvTC.setOnClickListener(this);
        mTvQT.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

        // Runs last because it needs the service created above.
        requestBanner();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_exact_apply;
    }

    /**
     * 添加banner到布局
     */
    private void addBanner() {
        // setImages takes mImgUrls, so the banner shows whatever the list holds when start() is
        // called.
        banner.setImages(mImgUrls).setImageLoader(new GlideImageLoader()).start();
    }

    /**
     * 请求广告图片数据
     */
    private void requestBanner(){
        service.getBanner()
                .compose(new ThreadTransformer<ListResponse<BannerEntity>>())
                .compose(this.<ListResponse<BannerEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ListResponse<BannerEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<BannerEntity> response) {
                        List<BannerEntity> data = response.getData();
                        // When ListUtil.isNotEmpty rejects the data, the list and the banner keep
                        // their current content.
                        if (ListUtil.isNotEmpty(data)) {
                            // Clearing before addAll makes a repeated success replace the images
                            // instead of appending to them.
                            mImgUrls.clear();
                            mImgUrls.addAll(data);
                            addBanner();
                        }
                    }
                });
    }

    /**
     * 申请入伍细节信息
     */
    private void reqApplyInfo() {
        // Without a logged-in user the method returns silently, with no toast and no request.
        if (ASApplication.getInstance().getLoginEntity() == null) {
            return;
        }
        // Values are trimmed before both the blank checks and the post.
        String xingQu = mEtXQ.getText().toString().trim();
        String aiHao = mEtAH.getText().toString().trim();
        String tcShi = mEtTC.getText().toString().trim();
        String qiTa = mEtQT.getText().toString().trim();
        // Only the first three fields are required, and they are checked in order, so only the
        // first blank one gets a toast; the mEtQT value may be empty and is still sent.
        if(StringUtil.isBlank(xingQu)){
            Toast.makeText(this, "请输入你的兴趣", Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isBlank(aiHao)){
            Toast.makeText(this, "请输入你的爱好", Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isBlank(tcShi)){
            Toast.makeText(this, "请输入你的特长", Toast.LENGTH_SHORT).show();
        }else {
            // Concatenating with "" turns the user id into the string the service call takes.
            String userId = ""+ ASApplication.getInstance().getLoginEntity().getId();
            // A new dialog is created on every valid submit and replaces the field's previous
            // value.
            dialog = new ProgressDialog(this);
            dialog.show();
            service.postCommitApplyInfo(userId, xingQu, aiHao, tcShi, qiTa)
                    .compose(new ThreadTransformer<DataResponse>())
                    .compose(this.<DataResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<DataResponse>() {
                        @Override
                        public void onSuccess(DataResponse dataResponse) {
                            super.onSuccess(dataResponse);
                            // A successful post closes the screen.
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            // On error the server message is shown and the screen stays open so
                            // the user can resubmit.
                            Toast.makeText(ExactApplyActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The dialog is dismissed here once the observer reports that the
                            // request has finished.
                            dismissDialog();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                // This toggles between VISIBLE and GONE; a field in any other state, such as
                // INVISIBLE, becomes VISIBLE.
                if (mEtXQ.getVisibility() == View.VISIBLE) {
                    mEtXQ.setVisibility(View.GONE);
                } else {
                    mEtXQ.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv2:
                if (mEtAH.getVisibility() == View.VISIBLE) {
                    mEtAH.setVisibility(View.GONE);
                } else {
                    mEtAH.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv3:
                if (mEtTC.getVisibility() == View.VISIBLE) {
                    mEtTC.setVisibility(View.GONE);
                } else {
                    mEtTC.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv4:
                if (mEtQT.getVisibility() == View.VISIBLE) {
                    mEtQT.setVisibility(View.GONE);
                } else {
                    mEtQT.setVisibility(View.VISIBLE);
                }
                break;
            // Submitting runs validation and, if it passes, the post.
            case R.id.btn_commit:
                reqApplyInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        dismissDialog();
    }
    private void dismissDialog(){
        // The null check covers an activity that is destroyed before any submit.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
