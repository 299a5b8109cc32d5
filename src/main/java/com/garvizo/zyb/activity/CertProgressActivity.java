/*
 * Shows the progress of a certificate application as a timeline of steps (apply, receive, print,
 * express), each marked green by changeStatus or gray by unChangeStatus, and offers the actions
 * allowed at that stage. Every onResume fetches the user's current CertProgressVO and passes it to
 * init(), which sets texts, times, colors and button visibility from the status code and then from
 * ispay and countBaby. Further remote calls follow from init or from clicks: excuse() loads the
 * rejection reason that showInfo() displays, init(String) checks whether the first child has
 * signed, and expressPay, checkCertStatus and findFirstCert re-query the server before opening the
 * next screen. The certificate id taken from the progress record is shared by all of these, so
 * they need the first response to have reached init.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.CertNotpass;
import com.garvizo.orm.ZybUserChildren;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.CertProgressVO;
import com.garvizo.vo.ExpressVO;
import com.garvizo.vo.FirstCertVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CertBabyDialog;
import com.garvizo.zyb.dialog.MyAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertProgressActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Certificate service proxy created in onCreate; every certificate request in this screen goes
	 * through it.
	 */
	private ICertAction action;
	@BindView(R.id.apply_image)
	ImageView applyImage;
	@BindView(R.id.apply_text)
	TextView applyText;
	@BindView(R.id.apply_time)
	TextView applyTime;

	@BindView(R.id.receive_image)
	ImageView receiveImage;
	@BindView(R.id.receive_text)
	TextView receiveText;
	@BindView(R.id.receive_time)
	TextView receiveTime;

	@BindView(R.id.btn_baby)
	LinearLayout btnBaby;
	@BindView(R.id.btn_express)
	LinearLayout btnExpress;
	@BindView(R.id.btn_excuse)
	LinearLayout btnExcuse;
	@BindView(R.id.btn_view_express)
	LinearLayout btnViewExpress;
	@BindView(R.id.btn_cert_edit)
	LinearLayout btn_cert_edit;
	@BindView(R.id.print_image)
	ImageView printImage;
	@BindView(R.id.print_text)
	TextView printText;
	@BindView(R.id.print_time)
	TextView printTime;
	@BindView(R.id.tv_certidcard)
	TextView tv_certidcard;

	@BindView(R.id.express_image)
	ImageView expressImage;
	@BindView(R.id.express_text)
	TextView expressText;
	@BindView(R.id.express_time)
	TextView expressTime;

	@BindView(R.id.express_detail)
	LinearLayout expressDetail;

	@BindView(R.id.tv_title)
	TextView tv_title;
	/**
	 * Read first from the intent extra "data", then replaced by each successful onResume response;
	 * init() reads all its fields from here.
	 */
	CertProgressVO certProgress;
	/**
	 * Formats every step time shown on the timeline as full date and time.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * Copied from certProgress in init(), so null until the first response arrives; sent with each
	 * later certificate request and handed to the screens opened from here.
	 */
	private String id;
	/**
	 * Filled asynchronously by excuse(); showInfo() shows whatever it holds at the moment, which
	 * is null if the reason has not arrived yet.
	 */
	private String excuse;
	/**
	 * App-level service proxy, used here only to list the user's children in init(String).
	 */
	IAppAction iAppAction;
	private String billno;
	/**
	 * Its text also serves as state: init() sets it to the view-info label for statuses 2 to 7,
	 * and checkCertStatus compares against that same label.
	 */
	private TextView tv_cert_dayin;
	private Button tv_cert_qianming;
	private TextView tv_youji;
	private Button btn_cert_youji;
	private ImageView express_over;
	private TextView tv_express_over;
	private View view_3;

	@BindView(R.id.express_view)
	View expressView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cert_progress);
iAppAction=HelperApplication.createApp(IAppAction.class);
		certProgress = (CertProgressVO) getIntent().getSerializableExtra("data");

		// initView uses findViewById, so it has to run after setContentView.
		initView();
		// Binding must happen before any @BindView field is used, such as btnViewExpress right
		// below.
		ButterKnife.bind(this);
		action = HelperApplication.createApp(ICertAction.class);
		btnViewExpress.setVisibility(View.GONE);
		tv_title.setText("办证进度");

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the timeline shows the server state after a
		// child screen closes; both callbacks dismiss the wait dialog.
		waitDialog.show();
		action.countByUser(user.getId()).enqueue(new Callback<BeanResult<CertProgressVO>>() {
			@Override
			public void onResponse(Call<BeanResult<CertProgressVO>> call, Response<BeanResult<CertProgressVO>> response) {
				waitDialog.dismiss();
				if (response.isSuccessful()) {
					// Any exception in init(), including a null body, is caught here and shown to
					// the user. The views keep whatever state was set before the failure.
					try {
						certProgress = response.body().data;
						init();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(CertProgressActivity.this, "远程服务器出错，请联系客服", Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailure(Call<BeanResult<CertProgressVO>> call, Throwable throwable) {
				throwable.printStackTrace();
				waitDialog.dismiss();
				Toast.makeText(CertProgressActivity.this, "远程服务器出错，请联系客服", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected String getSubActivityName() {
		return this.getClass().getName();
	}

	/**
	 * Must run on the main thread with views bound; it is called from the onResume callback. Steps
	 * later in this method override visibility set earlier, so the order of the blocks decides the
	 * final screen.
	 */
	public void init() {

		id = certProgress.id;
		billno = certProgress.billno;
		// Hides the view-logistics button for every status except "5"; case "7" below shows it
		// again.
		if (!"5".equals(certProgress.status)) {
			btnViewExpress.setVisibility(View.GONE);
		}
		// For ispay 0 the block at the end hides this again, so it ends up shown only when ispay
		// is neither 0 nor 1, for example 2; for 1 its layout state is left as is.
		if (certProgress.ispay != 1) {
			expressDetail.setVisibility(View.VISIBLE);
		}
		// Status codes arrive as strings "1" to "8". Any other value leaves the steps as laid out,
		// and a null status throws here and is reported by the caller's catch.
		switch (certProgress.status) {
			case "1":
				if (certProgress.updateTime != null) {
					applyTime.setText(sdf.format(certProgress.updateTime));
				}


				break;
			case "2":
				if (certProgress.updateTime != null) {
					applyTime.setText(sdf.format(certProgress.updateTime));
				}
				applyText.setText("登记信息已提交\n（已审核）");
				tv_cert_dayin.setText("查看办证信息");
				break;
			case "3":
				tv_cert_qianming.setVisibility(View.VISIBLE);
				applyText.setText("登记信息已提交\n（已审核）");
				if (certProgress.updateTime != null) {
					applyTime.setText(sdf.format(certProgress.updateTime));
				}
				// If isBabys is null this throws, and the caller's catch reports it.
				boolean is_baby= certProgress.isBabys.data;
              // A named baby turns the receive step gray and the print step green, making signing
              // the next action; otherwise the receive step stays current and the naming button is
              // offered.
              if(is_baby==true){
				  receiveText.setText("医院已录入分娩信息\n宝宝已取名");
				  btnBaby.setVisibility(View.GONE);
				  unChangeStatus(receiveImage, receiveText, receiveTime);
				  changeStatus(printImage, printText, printTime);
				  tv_cert_qianming.setVisibility(View.VISIBLE);
			  }else {
				  btnBaby.setVisibility(View.VISIBLE);
				  receiveText.setText("医院已录入分娩信息");
				  changeStatus(receiveImage, receiveText, receiveTime);
			  }
				unChangeStatus(applyImage, applyText, applyTime);
				if (certProgress.writeTime != null) {
					receiveTime.setText(sdf.format(certProgress.writeTime));
				}
				tv_cert_dayin.setText("查看办证信息");
				// Passes the user id, not the certificate id, to check whether the first child has
				// already signed and, if so, disable the signing button.
				init(user.getId());
				break;

			case "4":
				if (certProgress.updateTime != null) {
					applyTime.setText(sdf.format(certProgress.updateTime));
				}
				unChangeStatus(applyImage, applyText, applyTime);
				tv_cert_dayin.setText("查看办证信息");

				if (certProgress.receiveTime != null) {
					receiveTime.setText(sdf.format(certProgress.receiveTime));
				}

				printText.setText("医院已打印证件");
				receiveText.setText("医院已录入分娩信息\n宝宝已取名");
				applyText.setText("登记信息已提交\n（已审核）");
				if (certProgress.printTime != null) {
					printTime.setText(sdf.format(certProgress.printTime));
				}
				changeStatus(printImage, printText, printTime);
				break;
			case "5":
				tv_cert_dayin.setText("查看办证信息");
				if (certProgress.updateTime != null) {
					applyTime.setText(sdf.format(certProgress.updateTime));
				}
				unChangeStatus(applyImage, applyText, applyTime);
				receiveText.setText("医院已审核");
				if (certProgress.receiveTime != null) {
					receiveTime.setText(sdf.format(certProgress.receiveTime));
				}

				printText.setText("医院已打印证件");
				if (certProgress.printTime != null) {
					printTime.setText(sdf.format(certProgress.printTime));
				}
				expressText.setText("已发货");
				if (certProgress.expressTime != null) {
					expressTime.setText(sdf.format(certProgress.expressTime));
				}
				changeStatus(expressImage, expressText, expressTime);
				// Only an empty string triggers the upload prompt; a null idcardpic skips it. The
				// prompt cannot be cancelled, and its one button opens the ID card upload screen
				// for this certificate.
				if ("".equals(certProgress.idcardpic)) {

					tv_certidcard.setVisibility(View.VISIBLE);
					MyAlertDialog myAlertDialog = new MyAlertDialog(this, false, "上传", null, "父母身份证复印件上传提示", "您的邮寄申请已接收，请务必尽快通过智医宝上传父、母亲双方身份证正反面照片");
					myAlertDialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(CertProgressActivity.this, IdcardActivity.class);
							it.putExtra("data", id);
							startActivity(it);
							myAlertDialog.dismiss();
						}
					});
					myAlertDialog.setCancelable(false);
					myAlertDialog.show();
				}
				break;
			case "6":
				unChangeStatus(applyImage, applyText, applyTime);
				// Uses the alternate express marker views set up in initView rather than
				// expressImage.
				changeStatus(express_over, tv_express_over, expressTime);
				applyText.setText("登记信息已提交\n（已审核）");
				printText.setText("核实证件信息，已签名");
				receiveText.setText("医院已录入分娩信息");
				tv_cert_dayin.setText("查看办证信息");
				tv_cert_qianming.setVisibility(View.GONE);
				btnExcuse.setVisibility(View.GONE);
				btnExpress.setVisibility(View.GONE);
				btnBaby.setVisibility(View.GONE);
				tv_cert_qianming.setVisibility(View.GONE);
				break;
			case "7":
				btnViewExpress.setVisibility(View.VISIBLE);
				// ispay 1 and 2 select the logistics and pending-payment labels; 0 keeps the
				// layout texts, and the block at the end hides the express part.
				if (certProgress.ispay != 0) {
					if (certProgress.ispay == 1) {
						tv_youji.setText("查看物流");
						expressText.setText("等待领证  已邮寄待签收");
					} else if (certProgress.ispay == 2) {
						tv_youji.setText("待支付");
						expressText.setText("等待领证  暂未付款");
					}

				}
				unChangeStatus(applyImage, applyText, applyTime);
				changeStatus(expressImage, expressText, expressTime);
				applyText.setText("登记信息已提交\n（已审核）");
				printText.setText("核实证件信息，已签名(待打证)");
				receiveText.setText("医院已录入分娩信息");
				tv_cert_dayin.setText("查看办证信息");
				tv_cert_qianming.setVisibility(View.GONE);
				btnExcuse.setVisibility(View.GONE);
				btnExpress.setVisibility(View.GONE);
				btnBaby.setVisibility(View.GONE);
				tv_cert_qianming.setVisibility(View.GONE);
				tv_cert_qianming.setEnabled(false);
				break;


			case "8":
				btnExcuse.setVisibility(View.VISIBLE);
				btnExpress.setVisibility(View.GONE);
				applyText.setText("医院审核未通过");
				// Starts the async request for the rejection time and reason; the button shown
				// above displays the reason through showInfo.
				excuse();
				break;

		}
		// Runs after the switch, so it overrides any btnBaby visibility set there: a count of 0
		// shows the button even in case "3" with a named baby, and any positive count hides it.
		if(certProgress.countBaby>0) {
			btnBaby.setVisibility(View.GONE);
		}else{
			btnBaby.setVisibility(View.VISIBLE);
		}



		// no express delivery chosen: hide the express part of the timeline
		if (certProgress.ispay == 0) {
			express_over.setVisibility(View.GONE);
			expressImage.setVisibility(View.GONE);
			tv_express_over.setVisibility(View.GONE);
		expressDetail.setVisibility(View.GONE);
			view_3.setVisibility(View.GONE);
			expressView.setVisibility(View.GONE);
		}

		// These replace the listeners ButterKnife bound to the same two views and call the same
		// methods as OnClick, so clicks behave the same; they are set again on each init call.
		btnExcuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfo();
			}
		});

		btn_cert_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCertStatus();
			}
		});
	}

	@OnClick({R.id.btn_pre, R.id.btn_phone, R.id.btn_todo, R.id.btn_express
			, R.id.btn_baby, R.id.btn_home, R.id.btn_cert_edit
			,R.id.tv_certidcard,R.id.btn_excuse
	})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.btn_excuse:
				showInfo();
				break;
			case R.id.btn_pre:
				finish();
				break;
			case R.id.btn_cert_edit:
				checkCertStatus();
				break;
			case R.id.btn_baby:
				CertBabyDialog babyDialog = new CertBabyDialog(this, 0, id);
				babyDialog.setBtn(btnBaby);
				// Stretches the dialog window to the full display width before showing it;
				// setCancelable(false) blocks dismissal by back press.
				WindowManager wm = this.getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				WindowManager.LayoutParams lp = babyDialog.getWindow().getAttributes();
				lp.width = width;
				babyDialog.getWindow().setAttributes(lp);
				babyDialog.setCancelable(false);
				babyDialog.show();
				break;
			case R.id.btn_phone:
				AndroidUtils.callPhone(this, "4000123456", "客服电话");
				break;
			case R.id.btn_express:
				expressPay();
				break;
			case R.id.btn_home:
				Intent intent = new Intent(this, MainActivity.class);
				// Clearing the task leaves the main screen as the only activity; finish() then
				// closes this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				break;
			case R.id.tv_certidcard:
				Intent it = new Intent(this, IdcardActivity.class);
				it.putExtra("data", id);
				startActivity(it);
				break;


			default:
				break;
		}
	}


	/**
	 * Re-reads the express record before payment: status "4" means the certificate is already
	 * printed and posting is refused; otherwise the record, tagged with this certificate id, goes
	 * to PayActivity. A null body or other exception is dropped with no message.
	 */
	public void expressPay() {
		action.findExpressVO(id).enqueue(new Callback<ExpressVO>() {
			@Override
			public void onResponse(Call<ExpressVO> call, Response<ExpressVO> response) {
				if (response.isSuccessful()) {

					try {
						ExpressVO vo = response.body();
						vo.certId = id;
						if ("4".equals(vo.status)) {
							Toast.makeText(CertProgressActivity.this, "医院已打打印出生证，不能进行邮寄", Toast.LENGTH_LONG).show();
						} else {
							Intent it = new Intent(CertProgressActivity.this, PayActivity.class);
							it.putExtra("data", vo);
							startActivity(it);
						}

					} catch (Exception e) {

					}

				}

			}

			@Override
			public void onFailure(Call<ExpressVO> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(CertProgressActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void main(String[] args) {

	}

	/**
	 * Fetches the current status before allowing edits. Any value other than "1" or "8", null
	 * included, takes the first branch; there, if the view-info label is set, the status from the
	 * last load decides: "4" to "7" open CerActivity, others open ViewCertInfoActivity. Without
	 * the label a notice to contact the hospital is shown. Example: server "3", loaded "3", label
	 * set, opens ViewCertInfoActivity. Statuses "1" and "8" open the editable CertActivity and
	 * close this screen.
	 */
	public void checkCertStatus() {
		action.findOneStatus(id).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {

					try {
						String status = response.body();
						if (!("1".equals(status)) && !("8".equals(status))) {

							if ("查看办证信息".equals(tv_cert_dayin.getText().toString())) {
								if (!("4".equals(certProgress.status)) && !("5".equals(certProgress.status))
										&& !("6".equals(certProgress.status)) && !("7".equals(certProgress.status))) {
									HelperApplication.start(CertProgressActivity.this, ViewCertInfoActivity.class, 0, id);

								}else{
									HelperApplication.start(CertProgressActivity.this, CerActivity.class, 0, id);

								}
							} else {
								final MyAlertDialog dialog = new MyAlertDialog(CertProgressActivity.this, false, "确认", null, null, "医院正在审核或已经审核完毕，请联系医院进行修改");
								dialog.setOnPositiveListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});


								dialog.setCancelable(false);
								dialog.show();

							}
						} else if ("2".equals(status)) {

							final MyAlertDialog dialog = new MyAlertDialog(CertProgressActivity.this, false, "确认", null, null, "医院正在审核或已经审核完毕，请联系医院进行修改");
							dialog.setOnPositiveListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});


							dialog.setCancelable(false);
							dialog.show();

						} else {
							HelperApplication.start(CertProgressActivity.this, CertActivity.class, 0, id);
							finish();

						}

					} catch (Exception e) {

					}

				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(CertProgressActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Fetches the rejection record: its time goes into the apply step and its reason is kept for
	 * showInfo. Any exception, such as a null body, is ignored and leaves excuse unchanged.
	 */
	public void excuse() {
		action.findCertNotpass(id).enqueue(new Callback<BeanResult<CertNotpass>>() {
			@Override
			public void onResponse(Call<BeanResult<CertNotpass>> call, Response<BeanResult<CertNotpass>> response) {
				if (response.isSuccessful()) {

					try {
						CertNotpass info = response.body().data;
						if (info.getCatTime() != null) {
							applyTime.setText(sdf.format(info.getCatTime()));
						}
						excuse = info.getReason();
					} catch (Exception e) {

					}

				}

			}

			@Override
			public void onFailure(Call<BeanResult<CertNotpass>> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(CertProgressActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Non-cancellable dialog with the stored rejection reason; only its confirm button closes it.
	 */
	public void showInfo() {
		final MyAlertDialog dialog = new MyAlertDialog(this, false, "确认", null, null, excuse);
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Marks a step as current: green marker and green title and time text.
	 */
	public void changeStatus(ImageView ig, TextView tv, TextView tv2) {
		ig.setImageResource(R.drawable.timelinegreen);
		tv.setTextColor(Color.parseColor("#3eb78a"));
		tv2.setTextColor(Color.parseColor("#3eb78a"));
	}

	/**
	 * Marks a step as done or inactive: gray marker and gray title and time text.
	 */
	public void unChangeStatus(ImageView ig, TextView tv, TextView tv2) {
		ig.setImageResource(R.drawable.timelinegray);
		tv.setTextColor(Color.parseColor("#757575"));
		tv2.setTextColor(Color.parseColor("#757575"));
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		doNext(requestCode, grantResults);
	}

	/**
	 * Acts only on request code 1. When the first result is granted it re-checks CALL_PHONE,
	 * asking again if still missing, and otherwise dials the service number at once with
	 * ACTION_CALL. An empty or denied result shows a hint to enable the phone permission in
	 * settings.
	 */
	private void doNext(int requestCode, int[] grantResults) {
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
				} else {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
					startActivity(intent);
				}

			} else {

				Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only RESULT_OK with request code 0 and non-null data hides the naming button. onResume
		// runs afterwards, and once its response arrives init's countBaby check sets the button's
		// visibility again.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
					if (intent != null) {
						btnBaby.setVisibility(View.GONE);
					}
					break;
			}
		}


	}

	/**
	 * Looks up views that are not ButterKnife-bound and registers this activity as their click
	 * listener; onClick acts only on tv_cert_qianming and btn_cert_youji, and clicks on the others
	 * do nothing.
	 */
	private void initView() {
		tv_cert_dayin =  (TextView) findViewById(R.id.tv_cert_dayin);
		tv_cert_qianming =  (Button) findViewById(R.id.tv_cert_qianming);
		tv_cert_qianming .setOnClickListener(this);
		express_over =  (ImageView) findViewById(R.id.express_over);
		express_over .setOnClickListener(this);
		tv_express_over =  (TextView) findViewById(R.id.tv_express_over);
		tv_express_over .setOnClickListener(this);
		tv_youji=  (TextView) findViewById(R.id.tv_youji);
		tv_youji .setOnClickListener(this);
		view_3 =  findViewById(R.id.view_3);
		view_3 .setOnClickListener(this);
		btn_cert_youji = (Button) findViewById(R.id.btn_cert_youji);
		btn_cert_youji .setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){

			case R.id.tv_cert_qianming:
		findFirstCert();
		break;
			case R.id.btn_cert_youji:
				HelperApplication.start(this,AnnouncementActivity.class,0);

		break;

		}
	}
	/**
	 * Checks the parents' first certificates before signing: a positive code with a non-empty list
	 * opens the signing screen with "data" set to "1" and "data1" to the certificate id; a null or
	 * empty list asks to name the baby first, and a code of 0 or less shows the server's message.
	 */
	public void findFirstCert(){
		waitDialog.show();
		action.findFirstCertByParents(id).enqueue(new Callback<BeanResult<List<FirstCertVO>>>() {
			@Override
			public void onResponse(Call<BeanResult<List<FirstCertVO>>> call, Response<BeanResult<List<FirstCertVO>>> response) {
				waitDialog.dismiss();
				if (response.isSuccessful()) {
					try {
						if(response.body().code>0){
							List<FirstCertVO> vo = response.body().data;
							if(vo!=null&&vo.size()!=0){
								Intent it=new Intent(CertProgressActivity.this,ViewCertInfoQianmingActivity.class);
								it.putExtra("data","1");
								it.putExtra("data1",id);
								startActivity(it);
							}else{
								Toast.makeText(CertProgressActivity.this, "宝宝未起名，请给宝宝起名", Toast.LENGTH_LONG).show();
							}

						}else{
							Toast.makeText(CertProgressActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
					}
				}
			}
			@Override
			public void onFailure(Call<BeanResult<List<FirstCertVO>>> call, Throwable throwable) {
				throwable.printStackTrace();
				waitDialog.dismiss();
				Toast.makeText(CertProgressActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Children from the last listChildren response; only the first entry is checked.
	 */
	List<ZybUserChildren> list=new ArrayList<>();
	/**
	 * The parameter shadows the certificate id field; here it holds the user id.
	 */
	private void init(String id) {
		iAppAction.listChildren(id).enqueue(new Callback<BeanResult<List<ZybUserChildren>>>() {
			@Override
			public void onResponse(Call<BeanResult<List<ZybUserChildren>>> call, Response<BeanResult<List<ZybUserChildren>>> response) {
				try{
					if(!response.isSuccessful()){
						Toast.makeText(getApplicationContext(),"远程系统服务出错",Toast.LENGTH_LONG).show();
					}else {

						BeanResult<List<ZybUserChildren>> mlist =  response.body();
						list = mlist.data;
						if(list.size()!=0){
							// The sign counts only when non-null and non-empty; then the button
							// shows the signed label and is disabled. An empty list leaves the
							// button untouched, and a null body or list throws into the empty
							// catch with the same result.
							if(!("".equals(list.get(0).getBabySign()))&&list.get(0).getBabySign()!=null) {
								tv_cert_qianming .setText("已签名");
								tv_cert_qianming.setEnabled(false);

							}
				}
				}
				}catch(Exception e){
				}

			}

			@Override
			public void onFailure(Call<BeanResult<List<ZybUserChildren>>> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(getApplicationContext(),"网络连接失败",Toast.LENGTH_LONG).show();
			}
		});
	}
}
