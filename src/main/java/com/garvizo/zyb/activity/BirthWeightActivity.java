/*
 * Reads a height in centimetres and a weight in kilograms from two text fields and, when the start
 * button is pressed, shows a target weight and one of four labels. submit checks that both fields
 * are filled, converts the height to metres and passes both strings to setData. setData does all
 * of the arithmetic in BigDecimal and writes both result views. A parse or division error is
 * caught in submit and reported with the height hint toast.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import java.math.BigDecimal;

public class BirthWeightActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btn_pre, btn_phone, btn_home;

	private EditText et_prediction_nv;
	private EditText et_prediction_nv1;
	private TextView tv_title, navTopBtnRight, tv_radarchart_fen,tv_radarchart_fen1,
			tv_prediction_shenggao;
	private Button btn_kaishi_yuce;
	private LinearLayout ly_presentation_shengao, ly_presentation_jieguo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_weight);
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

	/**
	 * The first argument is the weight in kg and the second is the height in metres, both as
	 * decimal strings. The ratio weight/height² is rounded to two places and is used for both the
	 * target and the label. Example: 50 and 1.60 give 50/2.56 = 19.53, then (19.53 × 0.88 + 6.65)
	 * × 2.56 = 61.021184, which is shown as 61.02kg.
	 */
	private void setData(String tizhong, String shenggap) {
		BigDecimal bd = new BigDecimal(tizhong);
		BigDecimal bd2 = new BigDecimal(shenggap);
		BigDecimal data = bd
				.divide(bd2.multiply(bd2), 2, BigDecimal.ROUND_HALF_UP)
				.multiply(new BigDecimal("0.88"))
				.add(new BigDecimal("6.65"))
				.multiply(bd2.multiply(bd2));
		// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so the target is always shown with two
		// decimals.
		data = data.setScale(2, 4);
		tv_radarchart_fen.setText(data + "kg");
		final float dds = bd.divide(
				bd2.multiply(bd2), 2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		// The ranges are up to 20, above 20 to 24, above 24 to 26.4, and anything higher. In the
		// example, 19.53 falls in the first range.
		if (dds <= 20) {
			tv_radarchart_fen1.setText("偏瘦");
		} else if (dds > 20 && dds <= 24) {
			tv_radarchart_fen1.setText("正常");
		} else if (dds > 24 && dds <= 26.4) {
			tv_radarchart_fen1.setText("略胖");
		} else {
			tv_radarchart_fen1.setText("太胖");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre:

			finish();
			break;
		case R.id.btn_home:
			Intent intent = new Intent(BirthWeightActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_kaishi_yuce:
			submit();
			break;
		case R.id.btn_phone:
			AndroidUtils.callPhone(BirthWeightActivity.this, "4000123456", "客服电话");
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
		et_prediction_nv = (EditText) findViewById(R.id.et_prediction_nv);
		et_prediction_nv1 = (EditText) findViewById(R.id.et_prediction_nv1);
		btn_kaishi_yuce = (Button) findViewById(R.id.btn_kaishi_yuce);
		ly_presentation_shengao = (LinearLayout) findViewById(R.id.ly_presentation_shengao);
		ly_presentation_jieguo = (LinearLayout) findViewById(R.id.ly_presentation_jieguo);
		btn_kaishi_yuce.setOnClickListener(this);
		tv_title.setText("分娩理想体重测试");
		btn_pre.setOnClickListener(this);
		tv_radarchart_fen = (TextView) findViewById(R.id.tv_radarchart_fen);
		tv_radarchart_fen1 = (TextView) findViewById(R.id.tv_radarchart_fen1);
	}


	private void submit() {
		String ss = et_prediction_nv.getText().toString().trim();
		if (TextUtils.isEmpty(ss)) {
			Toast.makeText(BirthWeightActivity.this, "单位cm，如160cm", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String ss1 = et_prediction_nv1.getText().toString().trim();
		if (TextUtils.isEmpty(ss1)) {
			Toast.makeText(BirthWeightActivity.this, "单位kg，如50kg", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The result area is shown before any parsing, so it stays visible even when the input is
		// rejected below.
		ly_presentation_jieguo.setVisibility(View.VISIBLE);
		try {
			BigDecimal bd = new BigDecimal(ss);
			// The height becomes metres, rounded half up to two places: 160 gives 1.60 and 165.5
			// gives 1.66. A value of 0, or anything under 0.5, becomes 0.00, and the division in
			// setData then throws ArithmeticException.
			bd = bd.divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
			setData(ss1, bd + "");
		} catch (NumberFormatException | ArithmeticException e) {
			Toast.makeText(BirthWeightActivity.this, "单位cm，如160cm", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
