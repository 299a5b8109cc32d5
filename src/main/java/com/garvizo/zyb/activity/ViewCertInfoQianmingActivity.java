/*
 * Shows a first-issue certificate registration form for the id passed in the intent and collects a
 * parent signature (request code 10) plus signatures that other request codes file by index. init
 * loads the records through ICertAction. It fills the parent fields from the first record, adds
 * one BabyqianminView per record, and builds comma-joined name, birthday and birth-number strings.
 * onActivityResult decodes the signature image at path1 and calls checkToken, which fetches an
 * upload token on a worker thread, uploads path1 to Qiniu and stores the resulting URL in singList
 * or babyS. save sends those URLs and the joined strings through userUpdateSign, but only after
 * both lists hold something.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.helper.EmsHelper;
import com.garvizo.orm.CertBaby;
import com.garvizo.vo.FirstCertVO;
import com.garvizo.vo.UserUpdateVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.BabyqianminView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewCertInfoQianmingActivity extends BaseActivity{
	 /**
	  * onActivityResult decodes this path and checkToken uploads it, so both read whatever image
	  * was last stored here.
	  */
	 public static String path1 = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"ls.png";
	 private ImageView img2,img3;
	 private LinearLayout ly_cart_qianming;
	 private TextView chanfu_mother_name,xinghsenger_mother_gender,tv_zhuyuan,tv_chushengzheng
	 ,tv_yunzhou,tv_tizhong,mother_gender;
	 private TextView baby_xingming,baby_chushen,baby_birthday;
	 private TextView tv_qianmin_linzhegnren;
	 private ImageView btn_pre,btn_phone,btn_home;
	 private TextView tv_title,navTopBtnRight;
	
	 
	
	 WaitProgressDialog dialog;
	 
	 
	 
	 @BindView(R.id.hospital_address)
	TextView hospitalAddress;
	 @BindView(R.id.hospital_phone)
	TextView hospitalPhone;
	 @BindView(R.id.hospital_name)
	TextView hospitalName;
	 @BindView(R.id.address)
	TextView address;
	 @BindView(R.id.mother_name)
	TextView motherName;
	 @BindView(R.id.mother_ethnic)
	TextView motherEthnic;
	 @BindView(R.id.mother_birthday)
	TextView motherBirthday;
	 
	 @BindView(R.id.mother_idcard)
	 TextView motherIdcard;
	 @BindView(R.id.mother_address)
	 TextView motherAddress;


	 @BindView(R.id.father_name)
	 TextView fatherName;
	 @BindView(R.id.father_ethnic)
	 TextView fatherEthnic;
	 @BindView(R.id.father_birthday)
	 TextView fatherBirthday;
	 @BindView(R.id.father_idcard)
	 TextView fatherIdcard;
	 @BindView(R.id.father_address)
	 TextView fatherAddress;
	 @BindView(R.id.father_gender)
	 TextView father_gender;

	  @BindView(R.id.baby_linearLayout)
	  LinearLayout babyLinearLayout;

	  SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
	  SimpleDateFormat validdateSdf=new SimpleDateFormat("yyyy.MM.dd");
	  SimpleDateFormat birthdaySdf=new SimpleDateFormat("yyyy年MM月dd日");

	  @BindView(R.id.btn_back)
	  Button btnBack;
	  @BindView(R.id.face_text)
	  TextView faceText;
	  @BindView(R.id.btn_submit)
	  Button btn_submit;

	  private ICertAction action;

		private List<CertBaby> certBabys;
		/**
		 * Read from the extras "data" and "data1"; id is sent to both server calls and to the
		 * signing screen.
		 */
		private String type="";
		private String id="";
		private int posMyBabyList=0;
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_view_cert_info_qianming);
	        initView();
	        // Binding must come before the btn_submit.setText below and before init's callback
	        // writes the @BindView fields.
	        ButterKnife.bind(this);
			this.action= HelperApplication.createApp(ICertAction.class);
			certBabys=new ArrayList<CertBaby>();
			type=getIntent().getStringExtra("data");
			id=getIntent().getStringExtra("data1");
			// getStringExtra returns null when "data" is missing, and "".equals(null) is false, so
			// a missing extra also relabels the button.
			if (!"".equals(type)) {
				btn_submit.setText("签名完成核对");
			}
			init();
	    }

	    @Override
		  protected String getSubActivityName() {
			  return getClass().getName();
		  }
	    /**
	     * One entry per loaded record, at the same position as in the server list;
	     * onActivityResult uses a non-10 request code as an index into it.
	     */
	    List<BabyqianminView> mylist=new ArrayList<BabyqianminView>();
	    public void init(){
	    	// Stays visible until one of the two callbacks dismisses it.
	    	waitDialog.show();
			action.findFirstCertByParents(id).enqueue(new Callback<BeanResult<List<FirstCertVO>>>() {
				@Override
				public void onResponse(Call<BeanResult<List<FirstCertVO>>> call, Response<BeanResult<List<FirstCertVO>>> response) {
					waitDialog.dismiss();
					boolean success = response.isSuccessful();
					try
					{
						if(success) {
							BeanResult<List<FirstCertVO>> result = response.body();
							List<FirstCertVO> backVO = result.data;
							// Each field is appended with a trailing comma, so two babies named A
							// and B give "A,B,", which save trims.
							for(int i=0;i<backVO.size();i++){
								BabyqianminView bqmv=new BabyqianminView(ViewCertInfoQianmingActivity.this, backVO.get(i),i,id);
								View view=bqmv.getView();
								babyLinearLayout.addView(view);
								mylist.add(bqmv);
								// Birth numbers are appended only when present, so birthNo can
								// hold fewer entries than there are babies or be empty. Names and
								// birthdays are always appended, and a null one becomes "null".
								if (backVO.get(i).birthNo!=null) {
									birthNo.append(backVO.get(i).birthNo+",");
								}
								babyName.append(backVO.get(i).babyName+",");
								birthDay.append(backVO.get(i).birthday+",");
								// finish() closes the activity, but the loop still goes on through
								// the remaining records.
								if (backVO.get(i).babyName==null) {
									Toast.makeText(ViewCertInfoQianmingActivity.this, "宝宝未取名，请给宝宝取名", Toast.LENGTH_LONG).show();
									finish();
								}
							}
							// Parent fields come from the first record only; an empty list leaves
							// them blank.
							if (backVO.size()!=0) {
								motherName.setText(backVO.get(0).motherName);
								motherEthnic.setText(backVO.get(0).motherEthnic);
								mother_gender.setText(backVO.get(0).mage);
								motherBirthday.setText(backVO.get(0).motherNationality);//国籍到底放哪里？
								motherIdcard.setText(backVO.get(0).motherCertNo);
								motherAddress.setText(backVO.get(0).motherCertAddr);
								tv_qianmin_linzhegnren.setText("*当前领证人姓名为"+backVO.get(0).motherName+"，如确认无误请在下方点击签名。");
								fatherName.setText(backVO.get(0).fatherName);
								fatherEthnic.setText(backVO.get(0).fatherEthnic);
								fatherBirthday.setText(backVO.get(0).fatherNationality);//国籍到底放哪里？
								fatherIdcard.setText(backVO.get(0).fatherCertNo);
								fatherAddress.setText(backVO.get(0).fatherCertAddr);
								father_gender.setText(backVO.get(0).fage);
							}
						}
					}catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(ViewCertInfoQianmingActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();

					}
				}

				@Override
				public void onFailure(Call<BeanResult<List<FirstCertVO>>> call, Throwable t) {
					t.printStackTrace();
					waitDialog.dismiss();
					Toast.makeText(ViewCertInfoQianmingActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				}
			});
	    }
		@OnClick({R.id.btn_back,R.id.btn_submit})
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				save();
				break;
			default:
				break;
			}
		}
		/**
		 * babyS holds the uploaded baby-signature URLs indexed by request code, with "" filling
		 * gaps. singList holds at most one entry, the parent signature URL.
		 */
		private List<String> babyS=new ArrayList<String>();
		private List<String> singList=new ArrayList<String>();
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only a saved signature (101) is read back; a pad left without saving keeps the form as it was.
			if (resultCode != 101) {
				return;
			}
			//拿到签名
			BitmapFactory.Options options=new BitmapFactory.Options();
			// Decodes at half the width and height, a quarter of the pixels: 1200x600 becomes
			// 600x300.
			options.inSampleSize=2;
			Bitmap bm=BitmapFactory.decodeFile(path1,options );
			posMyBabyList=requestCode;
			// Code 10 belongs to the parent signature started from img2; other codes are treated
			// as indices into mylist.
			if (requestCode==10) {
				img2.setImageBitmap(bm);
				checkToken(requestCode);
			}else{
				mylist.get(requestCode).setImage(bm);
				checkToken(requestCode);
			}
		}
		
		/**保存签名*/
		StringBuffer sign=new StringBuffer();
		StringBuffer babySign=new StringBuffer();
		StringBuffer birthNo=new StringBuffer();
		StringBuffer babyName=new StringBuffer();
		StringBuffer birthDay=new StringBuffer();
		/**
		 * Needs at least one baby signature URL and the parent one. The trims below assume init
		 * appended at least one record, because substring(0, -1) throws on an empty buffer.
		 */
		public void save() {
			if(babyS.size()==0){
				Toast.makeText(this,"请签名",Toast.LENGTH_LONG).show();
			} else if (singList.size()==0) {
				Toast.makeText(this,"请签名",Toast.LENGTH_LONG).show();
			}else{
				String time=birthDay.toString().substring(0, birthDay.length()-1);
				String babyname=babyName.toString().substring(0, babyName.length()-1);
				String bn="";
				// birthNo can be empty when no record had a number, so it is trimmed only when
				// non-empty.
				if (!"".equals(birthNo.toString())) {
					bn=birthNo.toString().substring(0, birthNo.length()-1);
				}
				// Cleared so a repeated save does not append the same URLs twice. Placeholders are
				// joined too, so ["", "u1"] gives ",u1".
				babySign.setLength(0);
				for(int i=0;i<babyS.size();i++){
					babySign.append(babyS.get(i).toString()+",");
				}
				UserUpdateVO userVO=new UserUpdateVO();
				userVO.certId=id;
				userVO.babyName=babyname;
				userVO.birthDay=time;
				userVO.sign=singList.get(0).toString();
				userVO.birthNo=bn;
				userVO.babySign=babySign.toString().substring(0, babySign.length()-1);

				// A code of 1 returns RESULT_OK with "data"="1" to the caller and finishes; any
				// other code shows the server's msg. Failures leave the activity open so the user
				// can retry.
				action.userUpdateSign(userVO).enqueue(new Callback<Result>() {
					@Override
					public void onResponse(Call<Result> call, Response<Result> response) {

						boolean success = response.isSuccessful();
						try
						{
							if(success){
								Result result=response.body();
								if (result.code==1) {
									Toast.makeText(ViewCertInfoQianmingActivity.this,"签名保存成功",Toast.LENGTH_LONG).show();
									Intent intent=new Intent();
									intent.putExtra("data","1");
									setResult(RESULT_OK,intent);
									finish();
								}else{
									Toast.makeText(ViewCertInfoQianmingActivity.this,"签名保存失败"+result.msg,Toast.LENGTH_LONG).show();
								}
							}
						}catch (Exception e){
							e.printStackTrace();
							Toast.makeText(ViewCertInfoQianmingActivity.this,"签名保存失败",Toast.LENGTH_LONG).show();

						}
					}

					@Override
					public void onFailure(Call<Result> call, Throwable t) {
						t.printStackTrace();
						Toast.makeText(ViewCertInfoQianmingActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
					}
				});

			}
		}
	    /**
	     * These views are found by hand rather than through ButterKnife, and this runs before
	     * bind. img2 opens the signing screen with request code 10.
	     */
	    private void initView() {
			img2=(ImageView) findViewById(R.id.img2);
			ly_cart_qianming=(LinearLayout) findViewById(R.id.ly_cart_qianming);

			chanfu_mother_name=(TextView) findViewById(R.id.chanfu_mother_name);
			xinghsenger_mother_gender=(TextView) findViewById(R.id.xinghsenger_mother_gender);
			tv_zhuyuan=(TextView) findViewById(R.id.tv_zhuyuan);
			tv_chushengzheng=(TextView) findViewById(R.id.tv_chushengzheng);
			tv_yunzhou=(TextView) findViewById(R.id.tv_yunzhou);
			tv_tizhong=(TextView) findViewById(R.id.tv_tizhong);
			mother_gender=(TextView) findViewById(R.id.mother_gender);
			
			baby_xingming=(TextView) findViewById(R.id.baby_xingming);
			baby_chushen=(TextView) findViewById(R.id.baby_chushen);
			baby_birthday=(TextView) findViewById(R.id.baby_birthday);
			
			tv_qianmin_linzhegnren=(TextView) findViewById(R.id.tv_qianmin_linzhegnren);
			img3=(ImageView) findViewById(R.id.img3);


			img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//签名
					Intent it=new Intent(ViewCertInfoQianmingActivity.this,LandscapeActivity.class);
					it.putExtra("data",id);
					startActivityForResult(it, 10);
				}
			});
			
			btn_pre=(ImageView) findViewById(R.id.btn_pre);
			btn_pre.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			tv_title=(TextView) findViewById(R.id.tv_title);
			tv_title.setText("首次签发登记表");
			btn_phone=(ImageView) findViewById(R.id.btn_phone);
			btn_phone.setVisibility(View.GONE);
			navTopBtnRight=(TextView) findViewById(R.id.navTopBtnRight);
			btn_home=(ImageView) findViewById(R.id.btn_home);
			btn_home.setVisibility(View.GONE);
		}

		/**
		 * requestCode is captured so the upload callback knows which slot to fill. The Handler is
		 * built on the calling thread's looper, so when called from onActivityResult,
		 * handleMessage runs on the main thread.
		 */
		public void checkToken(final int  requestCode){
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					final String url = msg.getData().getString("url");
					
					try {
						//上传图片
						JSONObject result = new JSONObject(url);
						String token = result.getString("data");
						UploadManager uploadManager = new UploadManager();
						// A null key lets the storage service choose the object name, which comes
						// back in res under "key".
						uploadManager.put(path1, null, token,
								new UpCompletionHandler() {
									@Override
									public void complete(String key, ResponseInfo info,
														 JSONObject res) {
										if (info.isOK()) {
											String qiniukey = null;
											try {
												qiniukey = res.getString("key");
												// The stored URL is the files base plus the returned
												// key.
												String img1 = HelperApplication.filesUrl("http://cdn.example/")
														+ qiniukey;
												Uri uri = Uri
														.parse(HelperApplication.filesUrl("http://cdn.example/")
																+ qiniukey);
												
												if (requestCode==10) {
													if (singList.size()==0) {
														singList.add(img1);
													}else{
														singList.set(0, img1);//签名
													}	
												}else{
													// Pads babyS so that index requestCode exists. With
													// size 0 and requestCode 2, it becomes ["", ""],
													// then the add gives ["", "", url]. A list that is
													// already longer has that slot replaced instead.
													while (babyS.size()<requestCode) {
														babyS.add("");
													}
													if (babyS.size()==requestCode) {
														babyS.add(img1);
													}else{
														babyS.set(requestCode, img1);
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}else{
											Toast.makeText(ViewCertInfoQianmingActivity.this,"签名上传失败，请重新签名",Toast.LENGTH_LONG).show();
										}
									}
								}, null);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			};
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// The token request blocks, so it runs on this worker thread. Its raw string
					// result is handed to the main-thread handler in the bundle under "url".
					String re = EmsHelper.Update(HelperApplication.getQiniuToken);
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("url", re);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			};
			new Thread(runnable).start();

		}
}
