/*
 * Collects a rating of a midwifery institution: five rating bars with their titles, a free-text
 * review field that selected labels can fill, and a show-name checkbox. All of it is handed to
 * MidwiferyPresenterImpl, which receives this activity as its view. initView wires every widget to
 * this activity as listener, and initEventAndData reads the target id and seeds the scores. Each
 * rating change rebuilds one EvalScore through the presenter and refreshes the five-item mScores
 * list. On submit the review length is checked, a ZybEval is built through the presenter, and it
 * is passed with mScores to submitEvaluate.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.EvalScore;
import com.garvizo.vo.ZybEval;
import com.garvizo.zyb.R;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.MidwiferyPresenterImpl;
import com.garvizo.zyb.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 助产机构的评价页面
 */

public class MidwiferyActivity extends SimpleBaseActivity<MidwiferyPresenterImpl>
        implements HospitalContract.MidwiferyView, RatingBar.OnRatingBarChangeListener , CompoundButton.OnCheckedChangeListener , View.OnClickListener {

    private LabelsView mLabelsView;
    private EditText mEditText;
    /**
     * Id of the rated institution, read from the cert_id extra; stays null when the intent has no
     * extras and becomes an empty string when only that key is missing.
     */
    private String mObjectId;
    private TextView mTitle1 , mTitle2 , mTitle3 , mTitle4 , mTitle5;
    private RatingBar mRatingBar1 , mRatingBar2 , mRatingBar3 , mRatingBar4 , mRatingBar5;
    /**
     * Latest score per bar, with indexes 1 to 5 in the same order as the titles and rating bars;
     * each is replaced, not changed in place, when its bar moves.
     */
    private EvalScore mEvalScore1 , mEvalScore2 , mEvalScore3 , mEvalScore4 , mEvalScore5;
    private TextView mTextView1 , mTextView2 , mTextView3 , mTextView4 , mTextView5 , mTitleTv;
    private CheckBox mCheckBox;
    /**
     * Show-name flag passed to initZybEval: "1" while the checkbox is checked (its initial state),
     * "2" otherwise.
     */
    private String mShowName = "1";
    /**
     * Rebuilt after seeding and after each rating change to hold the five current scores in bar
     * order, because reassigning a score field does not update the list.
     */
    private List<EvalScore> mScores = new ArrayList<>();
    private Button mButton;
    private ZybEval mZybEval;
    private Toolbar mToolbar;
    private ImageView btn_pre;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayout() {
        return R.layout.midwifery_layout;
    }

    @Override
    protected void initView() {
        // Only looks up and wires views; every listener points back to this activity, whose
        // onClick and onRatingChanged dispatch on the view id.
        mTitleTv= (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("助产机构评价");
        btn_pre= (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        mLabelsView = (LabelsView) findViewById(R.id.labels);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.setOnClickListener(this);
        mTitle1 = (TextView) findViewById(R.id.title1);
        mTitle2 = (TextView) findViewById(R.id.title2);
        mTitle3 = (TextView) findViewById(R.id.title3);
        mTitle4 = (TextView) findViewById(R.id.title4);
        mTitle5 = (TextView) findViewById(R.id.title5);

        mRatingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        mRatingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        mRatingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
        mRatingBar4 = (RatingBar) findViewById(R.id.ratingBar4);
        mRatingBar5 = (RatingBar) findViewById(R.id.ratingBar5);
        mRatingBar1.setOnRatingBarChangeListener(this);
        mRatingBar2.setOnRatingBarChangeListener(this);
        mRatingBar3.setOnRatingBarChangeListener(this);
        mRatingBar4.setOnRatingBarChangeListener(this);
        mRatingBar5.setOnRatingBarChangeListener(this);

        mTextView1  = (TextView) findViewById(R.id.tv1);
        mTextView2  = (TextView) findViewById(R.id.tv2);
        mTextView3  = (TextView) findViewById(R.id.tv3);
        mTextView4  = (TextView) findViewById(R.id.tv4);
        mTextView5  = (TextView) findViewById(R.id.tv5);

        mCheckBox  = (CheckBox) findViewById(R.id.checkbox);
        // Checked before the listener is attached, so no callback fires here and mShowName keeps
        // its default of "1".
        mCheckBox.setChecked(true);
        mCheckBox.setOnCheckedChangeListener(this);
        mButton = (Button) findViewById(R.id.btn_submit);
        mButton.setOnClickListener(this);

        // Sets the window to keep the soft keyboard hidden, so the review field does not bring it
        // up when the screen opens.
        closeSoftKeyboard();

    }

    @Override
    protected void createPresenter() {
        mPresenter = new MidwiferyPresenterImpl(this);
    }

    /**
     * Uses mPresenter and the title and rating views, so createPresenter and initView must have
     * run first.
     */
    @Override
    protected void initEventAndData() {
        //展示标签
        mPresenter.initLabelNames(mLabelsView);

        Intent intent = getIntent();
        // Bundle.getString with a default returns the empty string when the cert_id key is absent.
        if (intent.getExtras() != null){
            mObjectId = intent.getExtras().getString("cert_id", "");
        }

        initScores();

    }

    /**
     * Creates one EvalScore per bar from its title text, its current rating and its 1-based index,
     * then refills mScores in that order, so a submit without any rating change still sends five
     * entries.
     */
    private void initScores(){
        mEvalScore1 = mPresenter.initEvalScore(mTitle1.getText().toString() , (double) mRatingBar1.getRating() , 1);
        mEvalScore2 = mPresenter.initEvalScore(mTitle2.getText().toString() , (double) mRatingBar2.getRating() , 2);
        mEvalScore3 = mPresenter.initEvalScore(mTitle3.getText().toString() , (double) mRatingBar3.getRating() , 3);
        mEvalScore4 = mPresenter.initEvalScore(mTitle4.getText().toString() , (double) mRatingBar4.getRating() , 4);
        mEvalScore5 = mPresenter.initEvalScore(mTitle5.getText().toString() , (double) mRatingBar5.getRating() , 5);

        if (mScores != null){
            mScores.clear();
            mScores.add(mEvalScore1);
            mScores.add(mEvalScore2);
            mScores.add(mEvalScore3);
            mScores.add(mEvalScore4);
            mScores.add(mEvalScore5);
        }
    }

    @Override
    public void closeSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Joins the labels into the review field, each followed by a space; for example a and b become
     * "a b ". A null or empty list clears the field.
     */
    @Override
    public void setEditText(List<String> labels) {
        String labelsStr = "";
        if ( labels != null && labels.size() > 0 ){
            for (int i = 0 ; i <labels.size() ; i++ ){
                labelsStr += labels.get(i) + " ";
            }
            mEditText.setText(labelsStr);
        }else {
            mEditText.setText("");
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs for user and programmatic changes alike, since fromUser is ignored. The matching label
     * shows the rating with 分 appended, so 3.5 becomes "3.5分", and that bar's EvalScore is rebuilt
     * with the same index initScores used. An unknown bar id changes nothing before the list
     * rebuild.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Double doubleRating = 0.0;
        switch (ratingBar.getId()){
            case R.id.ratingBar1:
                mTextView1.setText(String.valueOf(rating)+"分");

                // Skipped while the presenter is null, which leaves the previous score in place.
                if (mPresenter != null){
                    doubleRating = Double.valueOf(rating);
                    mEvalScore1 = mPresenter.initEvalScore((String) mTitle1.getText() , doubleRating , 1);
                }
                break;
            case R.id.ratingBar2:
                mTextView2.setText(String.valueOf(rating)+"分");
                if (mPresenter != null){
                    doubleRating = Double.valueOf(rating);
                    mEvalScore2 = mPresenter.initEvalScore((String) mTitle2.getText() , doubleRating , 2);
                }
                break;
            case R.id.ratingBar3:
                mTextView3.setText(String.valueOf(rating)+"分");
                if (mPresenter != null){
                    doubleRating = Double.valueOf(rating);
                    mEvalScore3 = mPresenter.initEvalScore((String) mTitle3.getText() , doubleRating , 3);
                }
                break;
            case R.id.ratingBar4:
                mTextView4.setText(String.valueOf(rating)+"分");
                if (mPresenter != null){
                    doubleRating = Double.valueOf(rating);
                    mEvalScore4 = mPresenter.initEvalScore((String) mTitle4.getText() , doubleRating , 4);
                }
                break;
            case R.id.ratingBar5:
                mTextView5.setText(String.valueOf(rating)+"分");
                if (mPresenter != null){
                    doubleRating = Double.valueOf(rating);
                    mEvalScore5 = mPresenter.initEvalScore((String) mTitle5.getText() , doubleRating , 5);
                }
                break;
            default:
                break;
        }

        // The list must be rebuilt because a score field was reassigned; without this, mScores
        // would still hold the old EvalScore object.
        if (mScores != null){
            mScores.clear();
            mScores.add(mEvalScore1);
            mScores.add(mEvalScore2);
            mScores.add(mEvalScore3);
            mScores.add(mEvalScore4);
            mScores.add(mEvalScore5);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            mShowName = "1";
        }else {
            mShowName = "2";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // The analytics event is counted on every press before validation, so rejected
                // submissions are counted too.
                JAnalyticsUtils.onCountEvent(this, "org_judge_submit");

                String evalContent = String.valueOf(mEditText.getText());
                // Accepts 5 to 140 characters inclusive: 4 characters show the toast, 5 and 140
                // pass, 141 fails.
                if (TextUtils.isEmpty(evalContent) || evalContent.length() < 5 || evalContent.length() > 140){
                    ToastUtil.show("请输入大于5小于140字的评价");
                    // Cleared so that a ZybEval built on an earlier valid press is not submitted
                    // with the rejected text.
                    mZybEval = null;
                }else {
                    // Passes the fixed "1" as the last argument, along with the text, the
                    // institution id and the show-name flag.
                    mZybEval = mPresenter.initZybEval(evalContent , mObjectId , mShowName , "1" );
                }
                // Submission needs both a built evaluation and a non-empty score list; after
                // initScores the list holds five entries.
                if (mZybEval != null && mScores != null && mScores.size()>0){
                    mPresenter.submitEvaluate(mZybEval ,mScores );

                }

                break;
            case R.id.edit_text:
                // Tapping the review field makes its cursor visible.
                mEditText.setCursorVisible(true);
                break;
            case R.id.btn_pre:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void showNoNetWorkView() {

    }
}
