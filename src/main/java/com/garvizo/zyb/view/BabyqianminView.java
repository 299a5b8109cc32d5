/*
 * Builds a read-only panel of birth-certificate details from a FirstCertVO and lets the user tap
 * an image to sign the baby's name in LandscapeActivity. The constructor inflates
 * activity_view_cert_info_view into mMainView, binds its views and fills them. The panel is never
 * added to this LinearLayout, so callers place getView() themselves. The signature picture is put
 * into img3 later through setImage.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.vo.FirstCertVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.LandscapeActivity;

public class BabyqianminView extends LinearLayout {
	public TextView chanfu_mother_name, xinghsenger_mother_gender, tv_zhuyuan, tv_chushengzheng, tv_yunzhou, tv_tizhong, baby_xingming, baby_chushen, baby_birthday;
	public TextView tv_qianmin_baobao;//签名
	private View mMainView;
	private Activity activity;
	FirstCertVO firstCertVO;//出生证详情	
	int  mpost;
	String id;
	public ImageView img3;//电子签名
	public  BabyqianminView(Activity activity,FirstCertVO firstCertVO,int post,String id) {
		super(activity, null);
		this.activity = activity;
		this.firstCertVO=firstCertVO;
		this.firstCertVO = firstCertVO;
		this.mpost=post;
		this.id = id;
		initView(activity);
	}

	public View getView() {
		return mMainView;
	}
	protected void initView(final Activity activity){
		mMainView = LayoutInflater.from(activity).inflate(R.layout.activity_view_cert_info_view, null);
		// Binding has to come before the setText calls below, because every view field stays null
		// until ViewHolder assigns it.
		ViewHolder(mMainView);
		chanfu_mother_name.setText(firstCertVO.motherName);
		// A gender of "1" shows 男; any other value shows 女.
		xinghsenger_mother_gender.setText(firstCertVO.gender.equals("1")?"男":"女");
		tv_zhuyuan.setText(firstCertVO.admissionNo);
		tv_chushengzheng.setText(firstCertVO.birthNo);
		tv_yunzhou.setText(firstCertVO.pregWeek);
		// Weight and length are shown by appending gram and centimetre units to the raw values.
		tv_tizhong.setText(firstCertVO.birthWeight+"克");
		baby_chushen.setText(firstCertVO.birthHigh+"CM");
		baby_birthday.setText(firstCertVO.birthday);
		baby_xingming.setText(firstCertVO.babyName);
		tv_qianmin_baobao.setText("*您的宝宝姓名为："+firstCertVO.babyName+"，如确认无误请在下方点击签宝宝姓名。");
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(activity, LandscapeActivity.class);
				it.putExtra("data", id);
				it.putExtra("mpost", mpost);
				// mpost is used as the request code and is also sent as an extra. A negative value
				// would make startActivityForResult return no result.
				activity.startActivityForResult(it, mpost);
				
			}
		});
	}
	public void ViewHolder(View rootView) {
		chanfu_mother_name=(TextView) rootView.findViewById(R.id.chanfu_mother_name);
		xinghsenger_mother_gender=(TextView) rootView.findViewById(R.id.xinghsenger_mother_gender);
		tv_zhuyuan=(TextView) rootView.findViewById(R.id.tv_zhuyuan);
		tv_chushengzheng=(TextView) rootView.findViewById(R.id.tv_chushengzheng);
		tv_yunzhou=(TextView) rootView.findViewById(R.id.tv_yunzhou);
		tv_tizhong=(TextView) rootView.findViewById(R.id.tv_tizhong);
		baby_xingming=(TextView) rootView.findViewById(R.id.baby_xingming);
		baby_chushen=(TextView) rootView.findViewById(R.id.baby_chushen);
		baby_birthday=(TextView) rootView.findViewById(R.id.baby_birthday);
		tv_qianmin_baobao=(TextView) rootView.findViewById(R.id.tv_qianmin_baobao);
		img3 = (ImageView) rootView.findViewById(R.id.img3);
	}
	public void setImage(Bitmap bitmap){
		img3.setImageBitmap(bitmap);
	}
}
