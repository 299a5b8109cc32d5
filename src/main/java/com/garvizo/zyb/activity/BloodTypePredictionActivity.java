/*
 * Predicts the possible blood types of a child from the parents' types, which are chosen in two
 * spinners. Both spinners share one adapter over str, so a selected position is an index into that
 * array: 0 O, 1 A, 2 B, 3 AB. Each spinner's listener copies its position into father_position or
 * mother_position. The start button reveals the result area and writes the text from bloodType,
 * which reads only those two fields.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

public class BloodTypePredictionActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btn_pre, btn_phone, btn_home;

	private Spinner et_prediction_nv;
	private Spinner et_prediction_nv1;
	private TextView tv_title, navTopBtnRight, tv_radarchart_fen,
			tv_prediction_shenggao;
	private Button btn_kaishi_yuce;
	private LinearLayout ly_presentation_shengao, ly_presentation_jieguo;
	/**
	 * The order matters because bloodType compares raw positions, so reordering this array would
	 * change which message each choice produces.
	 */
	private String[] str = { "O型", "A型", "B型", "AB型" };
	/**
	 * Both fields start at 0, the O entry, so a prediction made before any selection callback is
	 * treated as O with O.
	 */
	private int father_position = 0, mother_position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blood_type_prediction);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getSubActivityName() {
		return null;
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre:

			finish();
			break;
		case R.id.btn_home:
			Intent intent = new Intent(BloodTypePredictionActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_kaishi_yuce:
			ly_presentation_jieguo.setVisibility(View.VISIBLE);
			tv_radarchart_fen.setText(bloodType());
			break;
		case R.id.btn_phone:
			AndroidUtils.callPhone(BloodTypePredictionActivity.this,
					"4000123456", "客服电话");
			break;

		default:
			break;
		}
	}

	private void initView() {
		btn_pre = (ImageView) findViewById(R.id.btn_pre);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_phone = (ImageView) findViewById(R.id.btn_phone);
		btn_phone.setOnClickListener(this);
		btn_phone.setVisibility(View.GONE);
		navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);

		btn_home = (ImageView) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(this);
		btn_home.setVisibility(View.GONE);
		et_prediction_nv = (Spinner) findViewById(R.id.et_prediction_nv);
		et_prediction_nv1 = (Spinner) findViewById(R.id.et_prediction_nv1);
		btn_kaishi_yuce = (Button) findViewById(R.id.btn_kaishi_yuce);
		ly_presentation_shengao = (LinearLayout) findViewById(R.id.ly_presentation_shengao);
		tv_prediction_shenggao = (TextView) findViewById(R.id.tv_prediction_shenggao);
		ly_presentation_jieguo = (LinearLayout) findViewById(R.id.ly_presentation_jieguo);
		btn_kaishi_yuce.setOnClickListener(this);
		tv_title.setText("血型预测");
		btn_pre.setOnClickListener(this);
		// One adapter serves both spinners, so the item and dropdown layouts apply to both.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.region_spinner_item, str);
		adapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);
		et_prediction_nv.setAdapter(adapter);
		et_prediction_nv
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						father_position = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		et_prediction_nv1.setAdapter(adapter);
		et_prediction_nv1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						mother_position = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		tv_radarchart_fen = (TextView) findViewById(R.id.tv_radarchart_fen);
		// This view is registered with onClick, but its id has no case there, so a tap falls into
		// the default branch and does nothing.
		tv_radarchart_fen.setOnClickListener(this);
	}

	/**
	 * Tests pairs of indices in order and returns the message of the first branch that matches.
	 * Every mixed pair is tested in both orders, so the result does not depend on which parent is
	 * which. Example: father B (2) with mother O (0) matches the fifth check and returns the
	 * B-or-O message.
	 */
	private String bloodType() {
		if (father_position == 1 && mother_position == 1) {
			return "您的孩子的血型可能为A型或O型";
		} else if (father_position == 2 && mother_position == 2) {
			return "您的孩子的血型可能为B型或O型";
		} else if (father_position == 0 && mother_position == 0) {
			return "您的孩子的血型可能为O型";
		} else if ((father_position == 1 && mother_position == 2)
				|| (father_position == 2 && mother_position == 1)) {
			return "您的孩子的血型可能为A型、B型、AB型或O型";
		} else if ((father_position == 2 && mother_position == 0)
				|| (father_position == 0 && mother_position == 2)) {
			return "您的孩子的血型可能为B型或O型";
		} else if ((father_position == 1 && mother_position == 0)
				|| (father_position == 0 && mother_position == 1)) {
			return "您的孩子的血型可能为A型或O型";
		} else if ((father_position == 3 && mother_position == 1)
				|| (father_position == 1 && mother_position == 3)) {
			return "您的孩子的血型可能为A型、B型或AB型";
		} else if ((father_position == 2 && mother_position == 3)
				|| (father_position == 3 && mother_position == 2)) {
			return "您的孩子的血型可能为A型、B型或AB型";
		} else if ((father_position == 0 && mother_position == 3)
				|| (father_position == 3 && mother_position == 0)) {
			return "您的孩子的血型可能为A型或B型";
		} else if ((father_position == 3 && mother_position == 3)
				|| (father_position == 3 && mother_position == 0)) {
			return "您的孩子的血型可能为A型、B型或AB型";
		} else {
			return "没有查到相应血型";
		}
	}

}
