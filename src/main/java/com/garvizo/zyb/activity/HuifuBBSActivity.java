/*
 * Posts one reply to a circle post. onCreate reads the target post and an optional reply being
 * answered. submit builds a CircleTopic from the typed text and those targets and saves it with
 * saveTopic. While the request runs, the send button is disabled and a non-cancelable dialog is
 * shown; both callbacks undo this.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.api.Result;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.vo.CircleTopic;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回复帖子：extra "data" 为被回复的帖子；extra "data1" 为被回复的一条回复（回复的回复，记下被回复人）。
 * 发送成功后关闭，帖子详情页回到前台时重新加载回复。
 */
public class HuifuBBSActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContentEt;
    private TextView navTopBtnRight;
    private CircleTopicVO mTopic;
    /**
     * Set only when answering another reply; its userName becomes the input hint and its zybUser
     * the new reply's ruser.
     */
    private CircleTopicVO mReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huifu_bbs);
        mTopic = (CircleTopicVO) getIntent().getSerializableExtra("data");
        mReply = (CircleTopicVO) getIntent().getSerializableExtra("data1");

        ((TextView) findViewById(R.id.tv_title)).setText("回复");
        ImageView btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        navTopBtnRight.setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.et_huifu);
        if (mReply != null && !TextUtils.isEmpty(mReply.userName)) {
            mContentEt.setHint("回复" + mReply.userName + "：");
        }
        if (mTopic == null && mReply == null) {
            Toast.makeText(this, "帖子不存在", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.navTopBtnRight:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Trimmed first, so text made only of spaces counts as empty and is refused.
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_LONG).show();
            return;
        }
        CircleTopic reply = new CircleTopic();
        reply.setContent(content);
        // The current user is written as both creator and updater.
        reply.setCuser(MainActivity.userID);
        reply.setUuser(MainActivity.userID);
        if (mReply != null) {
            // 回复的回复：挂在同一帖子下，并记下被回复人
            reply.setPid(mReply.pid);
            reply.setRuser(mReply.zybUser);
            reply.setZybCircle(mReply.zybCircle);
        } else {
            // A direct reply takes the post's own id as pid, while a nested reply copies pid and
            // circle from the answered reply.
            reply.setPid(mTopic.id);
            reply.setZybCircle(mTopic.zybCircle);
        }
        // Blocks a second tap from sending the same reply again while the request is pending. Both
        // callbacks re-enable it, so a failed send can be retried.
        navTopBtnRight.setEnabled(false);
        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(this, "正在发送···");
        dialog.setCancelable(false);
        dialog.show();
        action.saveTopic(reply, "").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                dialog.dismiss();
                navTopBtnRight.setEnabled(true);
                Result r = response.body();
                // Only code 1 counts as success. On any other result the page stays open with the
                // typed text kept.
                if (response.isSuccessful() && r != null && r.code == 1) {
                    Toast.makeText(HuifuBBSActivity.this, "回复成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // With a body but a failing code, the server's msg is shown; the fallback text
                    // is used only when there is no body.
                    Toast.makeText(HuifuBBSActivity.this, r != null ? r.msg : "回复失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                dialog.dismiss();
                navTopBtnRight.setEnabled(true);
                Toast.makeText(HuifuBBSActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the back button and the early finish in onCreate, gets this
        // fade-in and push-up-out transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_up_out);
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }
}
