/*
 * Lets a logged-in user post a question. The text goes to HomeService.postCommitQuestion under the
 * user's id, and the screen closes on success. The title-bar right item opens QuestionActivity
 * with type 2 when the stored login flag is set, or opens LoginActivity otherwise; in both cases
 * this screen finishes. The progress dialog is kept in a field so that reqCommit, onFinish and
 * onDestroy can all dismiss it through dismissDialog.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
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
import com.platform.as.conscription.home.service.HomeService;
import com.platform.as.conscription.util.PreferenceUtil;
import com.platform.as.conscription.util.StringUtil;
import com.platform.as.conscription.widget.ProgressDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class CommitQuestionActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnCommit;
    private EditText mEdContent;
    private TextView mTvTitle, mTvTitleRight;

    private HomeService mService;
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_commit_question;
    }

    @Override
    public void getViewById() {
        // Created once per screen and reused for every submit.
        mService = RetrofitUtil.getInstance().create(HomeService.class);
        mTvTitle = $(R.id.tv_head_title);
        mTvTitleRight = $(R.id.tv_head_right);
        mEdContent = $(R.id.et_commit_content);
        mBtnCommit = $(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
        mTvTitle.setText("提问");
        mTvTitleRight.setText("我的问题");
    }

    private void reqCommit() {
        String content = mEdContent.getText().toString();
        // Blank input is caught before the login check, so the user sees a message even when not
        // logged in.
        if (StringUtil.isBlank(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a login entity the method returns silently, with no message and no dialog.
        if (ASApplication.getInstance().getLoginEntity() == null)
            return;
        // The numeric id becomes a string by concatenation, so 42 is sent as "42".
        String id = ASApplication.getInstance().getLoginEntity().getId() + "";
        dialog = new ProgressDialog(this);
        dialog.show();
        mService.postCommitQuestion(id, content)
                .compose(new ThreadTransformer<>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse dataResponse) {
                        super.onSuccess(dataResponse);
                        // This override closes the screen without checking the response code
                        // itself.
                        finish();
                    }

                    @Override
                    public void onError(String e) {
                        // On failure the screen stays open with the text kept, so the user can
                        // submit again.
                        Toast.makeText(CommitQuestionActivity.this, e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                reqCommit();
                break;
            case R.id.tv_head_right:
                // This uses the stored login flag from PreferenceUtil, while reqCommit checks the
                // login entity held by ASApplication.
                if (!PreferenceUtil.getInstance().getIsLogin()) {
                    startActivity(new Intent(CommitQuestionActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, QuestionActivity.class);
                    // QuestionActivity receives type 2; its meaning is decided there.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bindUntilEvent ends the request on destroy, after which onFinish may not run, so the
        // dialog is dismissed here as well.
        dismissDialog();
    }

    private void dismissDialog() {
        // dialog stays null until the first submit passes both checks, and it may already be
        // closed by onFinish.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
