/*
 * Collects and checks a mother's ID-card data as one panel of CertActivity's certificate form.
 * Tapping the photo area opens an ID-card scanner; the image is sent to the motherIdcard
 * recognition call, and the fields it returns are written both to the views and to the static
 * CertActivity.certVO, which is saved under the key "certVO". The Next button validates the form
 * with saveInfo, then getData looks up an existing parent record. Depending on that record, it
 * either posts ChangeTabEvent(1) or runs a liveness check whose images imageVerify sends for face
 * verification. A View cannot receive activity results, so the hosting activity has to pass them
 * back in through result and getMotherFaceid.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.IwjwAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.CertInfo;
import com.garvizo.orm.User;
import com.garvizo.util.IdcardUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.util.Utils;
import com.garvizo.vo.AppFaceVerifyVO;
import com.garvizo.vo.ArchParents;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.vo.IdcardReq;
import com.garvizo.vo.IdcardResp;
import com.garvizo.vo.RegionAddress;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.CertInfoActivity;
import com.garvizo.zyb.activity.IDCardScanActivity;
import com.garvizo.zyb.activity.IdcardCaptureLowActivity;
import com.garvizo.zyb.activity.RegionAddress3Activity;
import com.garvizo.zyb.dialog.IdcardFailDialog;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.eventbus.ChangeTabEvent;
import com.garvizo.zyb.view.IdCardtDialog;
import com.megvii.livenesslib.LivenessActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Although this extends LinearLayout, its content is inflated into mMainView without a parent and
 * is never added to this layout, so getView() is what has to be placed on screen.
 */
public class CertMotherFragment extends LinearLayout implements View.OnClickListener{
	private SQLiteDatabase db;
	private User user;
	/**
	 * Holds the latest ID-card image bytes. result(201) sets it before calling loadIdcard, which
	 * encodes it at once; init and editInit overwrite it when restoring saved photos.
	 */
	private byte[] bytes;
	/**
	 * Portrait cut from the card by the scanner; result(201) encodes it into face.
	 */
	private byte[] portraitBytes;
	/**
	 * Request code for LivenessActivity, so the host can tell that result apart from scan (201)
	 * and address (101) results.
	 */
	public static final int MOTHER_IDCARD = 206;
	private static final int MOTHER_IDCARD_PICTURE_FRONT_CUT=301;
	private static final int MOTHER_IDCARD_PICTURE_BACK_CUT=302;
	private Bitmap pictureBitmap;
	private Double version;
	/**
	 * Parses recognition dates written as digits only, e.g. "19900215" becomes 15 Feb 1990; also
	 * parses each half of the back side's validity range.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat validdateSdf=new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * Display format for birthdays, e.g. 15 Feb 1990 shows as 1990年02月15日.
	 */
	SimpleDateFormat birthdaySdf=new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Set by the IdCardtDialog choice: 0 makes imageVerify use the father's name and ID number, 1
	 * the mother's.
	 */
	private int type=0;
	Activity activity;
	 private WaitProgressDialog waitDialog;					//加载中
	private IAppAction action;
	IwjwAction maction;
	String is_hedui;
	/**
	 * Static so the record loaded by getData is still available when imageVerify later passes it
	 * to CertInfoActivity.
	 */
	public static ArchParents archParents;
	/**
	 * Base64 (NO_WRAP) portrait from the last readable scan; stored as MotherIdcardPhoto when
	 * recognition succeeds, and kept from an earlier scan when a new one has no portrait.
	 */
	String face;
	View mMainView;
	private  CertActivity act;

	public View getView(){
		return mMainView;
	}
	/**
	 * activity must be a CertActivity, or the cast below throws. mMainView must be inflated before
	 * ViewHolder binds its views, and ViewHolder must run before init, because init writes into
	 * those views.
	 */
	public CertMotherFragment(Activity activity, IAppAction action, String mis_hedui) {
		super(activity);
		this.activity = activity;
		this.action = action;
		this.is_hedui=mis_hedui;
		act=((CertActivity)activity);
		mMainView= LayoutInflater.from(activity).inflate(R.layout.fragment_cert_mother, null);
		maction= HelperApplication.createceshiApp(IwjwAction.class);
		waitDialog = new WaitProgressDialog(act, "正在加载中", R.drawable.animation_wait_progress);
		ViewHolder(mMainView);
		init();
	}
	
	/**
	 * Restores the draft saved under "certVO". With a draft, the filled form (sv_moter) is shown;
	 * without one, the scan prompt (ly_mother) is shown, and a fresh CertInfoVO is created so
	 * later setters find info and babys non-null.
	 */
	public void init(){
		CertActivity.certVO=(CertInfoVO)SPUtil.readObject(activity, "certVO");
		LogUtil.i(CertActivity.certVO);
		if (CertActivity.certVO!=null) {
			sv_moter.setVisibility(View.VISIBLE);
			ly_mother.setVisibility(View.GONE);
			if(CertActivity.certVO.info.getMotherPhotoFront()!=null){
			  // The saved front photo is Base64 text; it is decoded back into a bitmap, and mark2
			  // replaces mark1 to show that a card has already been captured.
			  bytes=Base64.decode(CertActivity.certVO.info.getMotherPhotoFront(), Base64.DEFAULT); 
			 Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
			  motherCaptureFront.setImageBitmap(bitmap); 
			  if (mark2.getVisibility()==View.GONE) {
				 mark2.setVisibility(View.VISIBLE); 
			} 
			 if (mark1.getVisibility()==View.VISIBLE) {
				 mark1.setVisibility(View.GONE); 
			}
			}
			motherName.setText(CertActivity.certVO.info.getMotherName());
			motherGender.setText("女");
			
			if(CertActivity.certVO.info.getMotherBirthday()!=null){
				motherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getMotherBirthday()));
			}
			
			if(CertActivity.certVO.info.getMotherEthnicity()!=null){
				motherEthnic.setText(CertActivity.certVO.info.getMotherEthnicity());
			}
			
			if(CertActivity.certVO.info.getMotherAddress()!=null){
				motherAddress.setText(CertActivity.certVO.info.getMotherAddress());
			}
			
			if(CertActivity.certVO.info.getMotherIdcard()!=null){
				motherIdcard.setText(CertActivity.certVO.info.getMotherIdcard());
			}
			if(CertActivity.certVO.getMotherHouseholdCodeName()!=null){
				motherHouseholdAddress.setText(CertActivity.certVO.getMotherHouseholdCodeName());
			}
			// Repeats most of the fields above, and also fills the household detail address and
			// the photo bitmaps.
			editInit(CertActivity.certVO.info);
			
		}else{
			ly_mother.setVisibility(View.VISIBLE);
			sv_moter.setVisibility(View.GONE);
			// Replaces the shared static object, so any certVO held elsewhere in memory is dropped
			// here.
			CertActivity.certVO =new CertInfoVO();
			 if (CertActivity.certVO.info==null) {
				CertActivity.certVO.info=new CertInfo();
			}
			 if (CertActivity.certVO.babys==null){
				 CertActivity.certVO.babys=new ArrayList<>();
			 }
		}
		
	}
	public RelativeLayout ly_mother;
	public ScrollView sv_moter;
	public ImageView motherCaptureFront;
	public TextView mark1;
	public TextView mark2;
	public TextView motherName;
	public TextView motherGender;
	public TextView motherEthnic;
	public TextView motherBirthday;
	public EditText motherAddress;
	public EditText mother_addre;
	public TextView motherIdcard;
	public TextView btnMotherHousehold;
	public TextView motherHouseholdAddress;
	public Button btnNext;
	
	/**
	 * Binds the views of mMainView to the fields. Only the photo, the prompt area, the household
	 * button and Next get this class as their click listener.
	 */
	public void ViewHolder(View rootView){
		motherCaptureFront=(ImageView) rootView.findViewById(R.id.mother_capture_front);
		mark1=(TextView)rootView.findViewById(R.id.mark1);
		mark2=(TextView)rootView.findViewById(R.id.mark2);
		 
		motherName=(TextView) rootView.findViewById(R.id.mother_name);
	
		motherGender=(TextView) rootView.findViewById(R.id.mother_gender);
		
		motherEthnic=(TextView) rootView.findViewById(R.id.mother_ethnic);
		motherBirthday=(TextView) rootView.findViewById(R.id.mother_birthday);
		
		motherAddress=(EditText) rootView.findViewById(R.id.mother_address); 
		mother_addre=(EditText) rootView.findViewById(R.id.mother_addre);
		ly_mother=(RelativeLayout) rootView.findViewById(R.id.ly_mother);
		
		sv_moter=(ScrollView) rootView.findViewById(R.id.sv_moter);
		
		motherIdcard=(TextView) rootView.findViewById(R.id.mother_idcard);
		
		btnMotherHousehold=(TextView) rootView.findViewById(R.id.btn_mother_household);
		
		motherHouseholdAddress=(TextView) rootView.findViewById(R.id.mother_household_address);
		
		btnNext=(Button) rootView.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		motherCaptureFront.setOnClickListener(this);
		btnMotherHousehold.setOnClickListener(this);
		ly_mother.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the photo and the empty-form prompt start the scanner with request code 201, which
		// result() handles.
		case R.id.mother_capture_front:
			album(201);
			break;
		case R.id.ly_mother:
			album(201);
			break;
		case R.id.btn_mother_household:
			// The region picker returns under 101; result() copies the chosen region into the view
			// and into certVO.
			HelperApplication.start(activity,RegionAddress3Activity.class,101, "000000000000",3);
			break;
		case R.id.btn_father_household:
			HelperApplication.start(activity,RegionAddress3Activity.class,102, "000000000000",3);
			break;
		case R.id.btn_next:
			// The parent-record lookup runs only after saveInfo has checked the form and stored
			// it, and it uses the ID number saved there.
			if (saveInfo()) {
				getData(CertActivity.certVO.info.getMotherIdcard());
			}
			break;
		default:
			break;
		}
	}
	private void choseImageFromMobile(final int code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("选择上传方式");
		final String[] type = { "拍摄", "从相册选择"};
		builder.setItems(type, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (type[which].equals("拍摄")) {
					album(code);
				} else {
					takePhoto(code);
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Starts the ID-card scanner on side 0, vertical. The caller's code becomes the request code,
	 * and the result is expected to carry "idcardImg" and "portraitImg" byte extras.
	 */
	public void album(final int code) {
		// 实例化Intent
		Intent mIntent = new Intent();
		// 设置Intent跳转的Class类
		mIntent.setClass(act, IDCardScanActivity.class);
		mIntent.putExtra("side", 0);
		mIntent.putExtra("isvertical", true);
		// 开始启动Intent跳转页面
		activity.startActivityForResult(mIntent,code);
	 }
	 /**
	  * Opens the system image picker through ACTION_GET_CONTENT; the request code is passed
	  * through unchanged.
	  */
	 public void takePhoto(int code) {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(intentFromGallery, code);
    }
	/**
	 * Dispatches on request code. A null intent (e.g. the user backed out) leaves everything
	 * unchanged.
	 */
	public void result(int requestCode,Intent intent) {
		switch(requestCode){
		case 101:
			if(intent!=null){
				RegionAddress ra=intent.getParcelableExtra("data");
				if (ra != null) {
					// Placeholder region names are removed only for display;
					// setMotherHouseholdAddress below still stores the unmodified fullAddr.
					motherHouseholdAddress.setText(ra.fullAddr.replaceAll("省直辖|市直辖|区直辖|市辖区", ""));
					CertActivity.certVO.info.setMotherHouseholdProv(ra.prov);
					CertActivity.certVO.info.setMotherHouseholdCity(ra.city);
					CertActivity.certVO.info.setMotherHouseholdCounty(ra.county);
					CertActivity.certVO.info.setMotherHouseholdTown(ra.town);
					CertActivity.certVO.info.setMotherHouseholdVillage(ra.village);
					CertActivity.certVO.info.setMotherHouseholdAddr(ra.addr);
					CertActivity.certVO.info.setMotherHouseholdAddress(ra.fullAddr);
				}
			}
			break;
		case 201:
			if(intent!=null){
				// bytes must be set before loadIdcard, which reads it synchronously to build the
				// request. The reply arrives later on the main thread, after the wait dialog below
				// is already shown.
				bytes = intent.getByteArrayExtra("idcardImg");
				
				loadIdcard(201);
				portraitBytes = intent.getByteArrayExtra("portraitImg");
				pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				 waitDialog.setCancelable(true);
				waitDialog.show();
				motherCaptureFront.setImageBitmap(pictureBitmap);
				// Without a portrait the card image is still shown and sent, but face keeps
				// whatever an earlier scan left in it.
				if(portraitBytes==null){
					Toast.makeText(this.getContext(), "无法识别的照片", Toast.LENGTH_LONG).show();
				}else{
					face=Base64.encodeToString(portraitBytes, android.util.Base64.NO_WRAP);
					
				}
				
			}
			break;
		}
	}
	/**
	 * Copies a recognition result from data into certVO and the views. Unlike the other paths, it
	 * shows the birthday in its raw digits-only form, and it needs data to be non-null.
	 */
	public void getInfo(){
	CertActivity.certVO.info.setMotherName(data.name);
	try {
		// On a ParseException the stored birthday keeps its previous value.
		CertActivity.certVO.info.setMotherBirthday(sdf.parse(data.birthday));
	} catch (ParseException e) {
		e.printStackTrace();
	}
	CertActivity.certVO.info.setMotherEthnicity(data.ethnicity);
	CertActivity.certVO.info.setMotherIdcard(data.idcard);
	CertActivity.certVO.info.setMotherAddress(data.address);
	
	motherName.setText(data.name);
	
	motherGender.setText("女");
	
	motherBirthday.setText(data.birthday);
	motherEthnic.setText(data.ethnicity);
	
	motherAddress.setText(data.address);
	
	motherIdcard.setText(data.idcard);
	motherCaptureFront.setImageBitmap(pictureBitmap);
	}
	/**
	 * Latest recognition response; loadIdcard clears it before each request.
	 */
	private IdcardResp data;
	/**
	 * Sends the current bytes as Base64 (flag 0 is DEFAULT, which breaks lines). code 201 is the
	 * card's front side and 202 its back side. The logged-in user must be stored under "my_user",
	 * because its id goes with the request.
	 */
	public void loadIdcard(final int code){
		data = null;
		
		IdcardReq req = new IdcardReq();
		req.face = "face";
		req.data = Base64.encodeToString(bytes, 0);
		user=(User)SPUtil.readObject(act, "my_user");
		action.motherIdcard("demo_user", req,user.getId()).enqueue( new Callback<IdcardResp>() {
			@Override
			public void onFailure(Call<IdcardResp> call, Throwable throwable) {
				WaitProgressDialog. closeDialog(waitDialog);
				throwable.printStackTrace();
				Toast.makeText(getContext(), "联网失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(Call<IdcardResp> call, Response<IdcardResp> response) {
				try {
					if (!response.isSuccessful()) {
						WaitProgressDialog. closeDialog(waitDialog);
						Toast.makeText(getContext(), "无法识别的照片", Toast.LENGTH_LONG).show();
					} else {
						data = response.body();
						if(data==null){
							WaitProgressDialog. closeDialog(waitDialog);
							showIdcardDialog(code);
						}
						// A code of -1 means the server rejected the image, and its msg is shown
						// as is.
						if (data.code==-1) {
							WaitProgressDialog. closeDialog(waitDialog);
							Toast.makeText(getContext(), data.msg, Toast.LENGTH_LONG).show();
						} else {
							switch (code) {
							case 201:
								 WaitProgressDialog.closeDialog(waitDialog);
								// No name means the front could not be read, so the failure dialog
								// offers a fallback capture.
								if(data.name==null||"".equals(data.name)){
									showIdcardDialog(code);
									return;
								}else{
								// gender "1" means a father's card was scanned
								if (data.gender.equals("1")) {
									Toast.makeText(getContext(), "请上传母亲身份证", Toast.LENGTH_LONG).show();
									return;
								} else {
									ly_mother.setVisibility(View.VISIBLE);
									String msg = "";
									// Both checks can match; the "*" message is set second and
									// wins. For example, an ID number containing "*" gets the
									// angle/lighting hint even if it also fails validation. Any
									// message stops here, before certVO or the form changes.
									if (!IdcardUtils.isValidatedAllIdcard(data.idcard))  
										msg = "身份证号码有误，请重新拍照";
									if (data.idcard.contains("*")) 
										msg = "识别失败，拍摄时请注意调整角度和光照，尽量避免倾斜、反光和黑影";
									if (!"".equals(msg)) {
										final MyAlertDialog dialog = new MyAlertDialog(getContext(), false, "重新拍摄", null, null, msg);
												 dialog.setOnPositiveListener(new OnClickListener() {
												@Override
												public void onClick(View v) {			
													dialog.dismiss();
												}
											});
										dialog.setCancelable(false);
										dialog.show();
										return;
									}
									ly_mother.setVisibility(View.GONE);
									sv_moter.setVisibility(View.VISIBLE);
									 CertActivity.certVO.info.setMotherName(data.name);
									 // req.data is the Base64 front image; saving it lets init and
									 // editInit show the photo again later.
									 CertActivity.certVO.info.setMotherPhotoFront(req.data);
									 try {
										CertActivity.certVO.info.setMotherBirthday(sdf.parse(data.birthday));
									} catch (ParseException e) {
										e.printStackTrace();
									}
									 CertActivity.certVO.info.setMotherEthnicity(data.ethnicity);
									 CertActivity.certVO.info.setMotherIdcard(data.idcard);
									 CertActivity.certVO.info.setMotherAddress(data.address);
									 CertActivity.certVO.info.setMotherIdcardPhoto(face);
									motherName.setText(data.name);
									
									motherGender.setText("女");
									
									motherEthnic.setText(data.ethnicity);
									
									motherAddress.setText(data.address);
									
									motherIdcard.setText(data.idcard);
									// If the birthday failed to parse and none was stored before,
									// the birthday field stays as it was.
									if (CertActivity.certVO.info.getMotherBirthday() != null)
										motherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getMotherBirthday()));
									motherCaptureFront.setImageBitmap(pictureBitmap);
									// Household fields are filled only when recognition returns a
									// province code. The display name joins the three names, e.g.
									// "A省"+"B市"+"C县" gives "A省B市C县".
									if (data.prov!=null) {
										 CertActivity.certVO.info.setMotherHouseholdProv(data.prov);
										 CertActivity.certVO.info.setMotherHouseholdCity(data.city);
										 CertActivity.certVO.info.setMotherHouseholdCounty(data.county);
										 String holdAddr=data.provName+data.cityName+data.countyName;
										 CertActivity.certVO.info.setMotherHouseholdAddress(holdAddr);
										 motherHouseholdAddress.setText(holdAddr);
										 data.address.replaceAll(motherHouseholdAddress.getText().toString(), "");
										 mother_addre.setText(data.addr);
										 CertActivity.certVO.info.setMotherHouseholdAddr(data.addr);
										 CertActivity.certVO.setMotherHouseholdCodeName(holdAddr);
									}
									 // Saves the updated draft at once; reading it back is only
									 // for logging.
									 SPUtil.saveObject(activity, "certVO", CertActivity.certVO);
									 CertInfoVO certVO1 =(CertInfoVO)SPUtil.readObject(activity,"certVO");
								     LogUtil.i(certVO1);
								}
								WaitProgressDialog.closeDialog(waitDialog);
							  }
								// After this break, the shared ending below also closes the dialog
								// and sets the captured-photo marks. The early returns in this
								// branch skip that ending.
								break;
							case 202:
								if(data.authority==null||"".equals(data.authority)){
									WaitProgressDialog.closeDialog(waitDialog);
									showIdcardDialog(202);
									return;
								}
								CertActivity.certVO.info.setMotherAuthority(data.authority);
								// The validity range is split on "-", e.g. "20100101-20300101"
								// gives begin 2010-01-01 and end 2030-01-01. A value without "-"
								// makes validdates[1] throw, and the outer catch then shows the
								// "unreadable photo" toast.
								String validdates[]=data.validdate.split("-");
								 try {
									CertActivity.certVO.info.setMotherValiddateBegin(sdf.parse(validdates[0]));
									CertActivity.certVO.info.setMotherValiddateEnd(sdf.parse(validdates[1]));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								 CertActivity.certVO.info.setMotherPhotoBack(req.data);
								break;
							}
						 
						WaitProgressDialog. closeDialog(waitDialog);
						if (mark2.getVisibility()==View.GONE) {
							 mark2.setVisibility(View.VISIBLE); 
							} 
						 if (mark1.getVisibility()==View.VISIBLE) {
							 mark1.setVisibility(View.GONE); 
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					WaitProgressDialog.closeDialog(waitDialog);
					Toast.makeText(getContext(), "无法识别的照片", Toast.LENGTH_LONG).show();
				}
			 
			}
		});
	}
	/**
	 * Checks the four fields in order and stops at the first empty one with its own toast. Only
	 * when all are filled does it copy the edits into certVO and persist them. The full household
	 * address is the picked region text followed by the typed detail, e.g. "A省B市" + "C路1号" gives
	 * "A省B市C路1号".
	 */
	public Boolean saveInfo(){
		Boolean result =true;
		if(motherHouseholdAddress.getText().toString().equals("")) {
			Toast.makeText(getContext(), "请选择户籍地址", Toast.LENGTH_LONG).show();
			return false;
		}
		else if (mother_addre.getText().toString().equals("")) {
			Toast.makeText(getContext(), "请填写户籍详细地址", Toast.LENGTH_LONG).show();
			return false;
		}else if ("".equals(motherAddress.getText().toString())) {
			Toast.makeText(getContext(), "请填写有效地址", Toast.LENGTH_LONG).show();
			return false;
		}
		else if ("".equals(motherIdcard.getText().toString())) {
			Toast.makeText(getContext(), "请上传母亲身份证", Toast.LENGTH_LONG).show();
			return false;
		}else{
			 CertActivity.certVO.info.setMotherHouseholdAddr(mother_addre.getText().toString());
			 CertActivity.certVO.info.setMotherAddress(motherAddress.getText().toString());
			 CertActivity.certVO.setMotherHouseholdCodeName(motherHouseholdAddress.getText().toString());
			 CertActivity.certVO.info.setMotherHouseholdAddress(motherHouseholdAddress.getText().toString()+
					 mother_addre.getText().toString());
			 SPUtil.saveObject(activity, "certVO", CertActivity.certVO);
		}
		return result;
	}
	/**
	 * Cannot be cancelled; the user must pick an option. Retry shows the wait dialog and starts
	 * IdcardCaptureLowActivity with the same request code, so its result comes back through the
	 * same result() case as the first scan.
	 */
	private void showIdcardDialog(final int code) {
		final IdcardFailDialog dialog = new IdcardFailDialog(getContext(), null, null, null, null, null);
		dialog.setOnPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				waitDialog.show();
				Intent mIntent = new Intent();
				mIntent.setClass(act, IdcardCaptureLowActivity.class);
				activity.startActivityForResult(mIntent, code);
			}
		});
		dialog.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * certInfo is only null-checked; every value is read from CertActivity.certVO.info.
	 */
	public void editInit(CertInfo certInfo){
		
		if (certInfo!=null) {
			motherName.setText(CertActivity.certVO.info.getMotherName());
			motherGender.setText("女");
			
			motherEthnic.setText(CertActivity.certVO.info.getMotherEthnicity());
			
			motherAddress.setText(CertActivity.certVO.info.getMotherAddress());
			
			motherIdcard.setText(CertActivity.certVO.info.getMotherIdcard());
			mother_addre.setText(CertActivity.certVO.info.getMotherHouseholdAddr());
			if (CertActivity.certVO.info.getMotherBirthday()!=null) {
				 motherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getMotherBirthday()));
			}
			if (CertActivity.certVO.info.getMotherValiddateBegin()!=null&&CertActivity.certVO.info.getMotherValiddateEnd()!=null) {
			}
			
			//户籍
			motherHouseholdAddress.setText(CertActivity.certVO.getMotherHouseholdCodeName());
			
			if(CertActivity.certVO.info.getMotherPhotoFront()!=null){
				  bytes=Base64.decode(CertActivity.certVO.info.getMotherPhotoFront(), Base64.DEFAULT); 
				  pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
				  motherCaptureFront.setImageBitmap(pictureBitmap);
			}
			// Runs after the front photo, so when both photos are saved, bytes and pictureBitmap
			// end up holding the back image while the front stays on screen.
			if (CertActivity.certVO.info.getMotherPhotoBack()!=null) {
				 bytes=Base64.decode(CertActivity.certVO.info.getMotherPhotoBack(), Base64.DEFAULT); 
				 pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
			}
		}

	}
	
	/**
	 * Looks up an existing parent record by the mother's ID number; a body code above 0 counts as
	 * success, and any other code shows the server's msg.
	 */
	public void getData(String idCard) {
		waitDialog.setCancelable(true);
		waitDialog.show();
		action.findParent(idCard,
				"YOUR_APP_KEY")
				.enqueue(new Callback<BeanResult<ArchParents>>() {
					@Override
					public void onResponse(
							final Call<BeanResult<ArchParents>> call,
							Response<BeanResult<ArchParents>> response) {
						 WaitProgressDialog.closeDialog(waitDialog);
						boolean ret = response.isSuccessful();
						try {
							if (ret) {
								if(response.body().code>0){
									 archParents=response.body().data;
									// No record: a new one is created carrying the household
									// address, the form moves to tab 1, and isCreateBridge is
									// cleared.
									if (archParents==null) {
										archParents=new ArchParents();
										archParents.setMotherHouseholdAddress(motherHouseholdAddress.getText().toString()+mother_addre.getText().toString());
										 EventBus.getDefault().post(new ChangeTabEvent(1));
										 CertActivity.isCreateBridge=false;
									}else{
										// A null picture value also passes this check, since
										// "".equals(null) is false.
										if (!"".equals(archParents.getMotherPic())) {
											// 标记父母亲头像上传状态
											CertActivity.certVO.info.setMotherPic("1");
										}
										if (!"".equals(archParents.getFatherPic())) {
											// 标记父母亲头像上传状态
											CertActivity.certVO.info.setFatherPic("1");
										}
										CertActivity.certVO.info.setReceiveTime(archParents.getReceiveTime());
										CertActivity.certVO.info.setWriteTime(archParents.getWriteTime());
										CertActivity.certVO.info.setPrintTime(archParents.getPrintTime());
										//父亲
										CertActivity.certVO.info.setFatherBirthday(archParents.getFatherBirthday());
										CertActivity.certVO.info.setFatherBirthday(archParents.getFatherBirthday());
										
										CertActivity.certVO.info.setFatherName(archParents.getFatherName());
										CertActivity.certVO.info.setFatherIdcard(archParents.getFatherCertNo());
										//母亲
										
										CertActivity.certVO.info.setMotherName(archParents.getMotherName());
										CertActivity.certVO.info.setMotherIdcard(archParents.getMotherCertNo());
										
										mother_addre.getText().toString();
										
										// Without a father name or father picture, the form sets
										// isCreateBridge and moves to tab 1; otherwise the user
										// chooses whose face to verify. Any exception in this
										// block hits the empty catch below, so nothing further
										// happens and no message appears.
										if(archParents.getFatherName()==null
												||archParents.getFatherName().isEmpty()
												||archParents.getFatherPic().isEmpty()){
											CertActivity.isCreateBridge=true;
											 EventBus.getDefault().post(new ChangeTabEvent(1));
										}else{
												IdCardtDialog idCardtDialog=new IdCardtDialog(activity);
												idCardtDialog.builder().show();
												// The first button sets type 0 (father's identity)
												// and the second type 1 (mother's). Both then start
												// the liveness check under MOTHER_IDCARD.
												idCardtDialog.click(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														type=0;
														idCardtDialog.dismiss();
														enterNextPage(MOTHER_IDCARD);
													}
												}, new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														type=1;
														idCardtDialog.dismiss();
														enterNextPage(MOTHER_IDCARD);
													}
												});
										}
									}
									
									
								}else{
									Toast.makeText(activity,response.body().msg, Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
						}
						
					}

					@Override
					public void onFailure(
							Call<BeanResult<ArchParents>> call,
							Throwable throwable) {
						WaitProgressDialog.closeDialog(waitDialog);
						throwable.printStackTrace();
						Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * Starts the liveness capture; its result has to come back to getMotherFaceid.
	 */
	private void enterNextPage(final int code) {
		Intent mIntent = new Intent();
		mIntent.setClass(act, LivenessActivity.class);
		activity.startActivityForResult(mIntent,code);
	}
	
	/**
	 * Reads the liveness result JSON and compares its "result" field with the verify_success
	 * string. On success the wait dialog stays open until imageVerify's call returns; on failure
	 * or bad JSON it is closed here.
	 */
	public void getMotherFaceid(Intent intent){
		if(intent != null){
			waitDialog.show();
            Bundle bundle = intent.getExtras();
            //获取文字信息
            String resultOBJ = bundle.getString("result");
            try {
                final JSONObject result = new JSONObject(resultOBJ);
                boolean isSuccess = result.getString("result").equals(getResources().getString(R.string.verify_success));
                //获取最优照片和最优照Delta
                if(isSuccess) {
                    String delta = bundle.getString("delta");
                    Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                    imageVerify(images,delta);
                } else {
                    WaitProgressDialog.closeDialog(waitDialog);
                }
            } catch (JSONException e) {
                WaitProgressDialog.closeDialog(waitDialog);
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * Fills the verification request with the identity chosen through type and the best liveness
	 * frame. That frame is written to a file named "image_ref" and read back as Base64; if this
	 * fails, image_best stays unset and the request is still sent.
	 */
	public void imageVerify(Map<String, byte[]> images,String delta){
		AppFaceVerifyVO appFaceVerifyVO=new AppFaceVerifyVO();
		if (type==0) {
			appFaceVerifyVO.idcard_name=CertActivity.certVO.info.getFatherName();
			appFaceVerifyVO.idcard_number=CertActivity.certVO.info.getFatherIdcard();
		}else{
			appFaceVerifyVO.idcard_name=CertActivity.certVO.info.getMotherName();
			appFaceVerifyVO.idcard_number=CertActivity.certVO.info.getMotherIdcard();
		}
		try {
			File image_best=ImageUtils.createFileWithByte(images.get("image_best"), "image_ref");
			appFaceVerifyVO.image_best=Utils.fileToBase64(image_best);
		} catch (Exception e) {
		}
		appFaceVerifyVO.delta=delta;
		appFaceVerifyVO.key="YOUR_FACE_VERIFY_KEY";
		// Takes the user id from MainActivity's static userID, so it must already be set when
		// verification runs.
		appFaceVerifyVO.userid = MainActivity.userID;
		appFaceVerifyVO.face_image_type="meglive";
		appFaceVerifyVO.comparison_type="1";
		appFaceVerifyVO.type="1";
		
		action.saveFaceVerify(appFaceVerifyVO).enqueue(
				new Callback<Result>() {
					@Override
					public void onResponse(Call<Result> call, Response<Result> response) {
						WaitProgressDialog. closeDialog(waitDialog);	
						boolean ret=response.isSuccessful();
						try {
							if (ret) {
								// On success, opens CertInfoActivity with the record that getData
								// stored in the static archParents.
								if (response.body().code>0) {
									Intent intent = new Intent(activity,CertInfoActivity.class);
									intent.putExtra("data", archParents);
									activity.startActivity(intent);
									Toast.makeText(getContext(), "实人认证成功", Toast.LENGTH_LONG).show();
								}else{
									Toast.makeText(activity,response.body().msg, Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
						}
							
					}

					@Override
					public void onFailure(Call<Result> call, Throwable throwable) {
						WaitProgressDialog. closeDialog(waitDialog);	
						throwable.printStackTrace();
						Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
					}
				});
	}
}
