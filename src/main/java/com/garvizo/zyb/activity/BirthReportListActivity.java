/*
 * Shows the children returned for the current user and, when one is tapped, fetches that child's
 * birth report and downloads the report's images before starting ReportActivity with the report as
 * the "vo" extra. Control runs from the list tap through findBirthReport to checkPower. checkPower
 * either asks for storage permission, whose answer arrives in onRequestPermissionsResult and
 * doNext, or calls the no-argument init directly. That init collects the image URLs in images,
 * starts loading those not yet cached, and posts runnable on handler. runnable re-posts itself
 * every 2000 ms until the cache holds every URL. The dialog, loader, images, vo and flag fields
 * are shared across these steps.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.CertBirthReport;
import com.garvizo.orm.ZybUserChildren;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageDownLoader;
import com.garvizo.util.ImageUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BirthReportAdapter;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.AddBirthReportDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BirthReportListActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title;
	/**
	 * Injected only by ButterKnife.bind in onCreate, so this stays null until that call.
	 */
	@BindView(R.id.btn_phone) ImageView btn_phone;
	@BindView(R.id.btn_home)ImageView btn_home;
	private ListView lv_birth_report;
	List<ZybUserChildren> list ;
	BirthReportAdapter mAdapter;
	IAppAction actioniapp;
	private ImageView btn_pre;
	private Button bt_bangding;
	WaitProgressDialog dialog;
	private List<String> images;
	private List<String[]> arrayList = new ArrayList<>();
	private ImageDownLoader loader;
	CertBirthReport vo;
	/**
	 * The no-argument init replaces this handler, and runnable always re-posts through the field,
	 * so it always uses the current instance.
	 */
	Handler handler = new Handler();
	String birthid;
	/**
	 * A poll counts the images as ready only while this is true: runnable clears it on any cache
	 * miss and sets it back to true before the next poll.
	 */
	private Boolean flag = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_report_list);
		actioniapp = HelperApplication.createApp(IAppAction.class);
		images = new ArrayList<>();
		initView();
        ButterKnife.bind(this);
        dialog = new WaitProgressDialog(BirthReportListActivity.this,
				"正在生成出生报告，请稍等···", R.drawable.animation_wait_progress);
	}
	
	@Override
	protected String getSubActivityName() {
		return this.getClass().getName();
	}
	
	private void initView(){
        lv_birth_report = (ListView) findViewById(R.id.lv_birth_report);
        bt_bangding = (Button) findViewById(R.id.bt_birth_bangding);
        bt_bangding.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("出生报告");

		btn_pre = (ImageView) findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(this);

    }
	
	/**
	 * Handles the three clicks bound through ButterKnife; bt_birth_bangding is handled in
	 * onClick(View) instead.
	 */
	@OnClick({R.id.btn_pre,R.id.btn_phone,R.id.btn_home})
	public void OnClick(View v){
		switch(v.getId()){
		case R.id.btn_pre:
			finish();
			break;
		case R.id.btn_phone:
			AndroidUtils.callPhone(this,"4000000000", "客服电话");
			break;
		case R.id.btn_home:
			Intent intent=new Intent(this,MainActivity.class);
			// NEW_TASK with CLEAR_TASK empties the current task, so MainActivity becomes its root
			// and Back cannot return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from ReportActivity, so the child list and its
		// adapter are rebuilt each time.
		init(user.getId());
	}

	@Override
	protected void onDestroy() {
		// Removes a pending poll so runnable cannot start ReportActivity after this activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Retrofit on Android runs these callbacks on the main thread. Any exception while reading the
	 * body, such as a null body or null data, is caught and shows the same toast as an
	 * unsuccessful response.
	 */
	private void init(String id) {
		dialog = new WaitProgressDialog(BirthReportListActivity.this, "正在加载中", R.drawable.animation_wait_progress);
		dialog.show();
		actioniapp.listChildren(id).enqueue(new Callback<BeanResult<List<ZybUserChildren>>>() {
			
			@Override
			public void onResponse(Call<BeanResult<List<ZybUserChildren>>> call, Response<BeanResult<List<ZybUserChildren>>> response) {
				try {
					dialog.dismiss();
					if (!response.isSuccessful()) {
						Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
					} else {
						BeanResult<List<ZybUserChildren>> mlist = response.body();
						list = mlist.data;
						mAdapter = new BirthReportAdapter(list,BirthReportListActivity.this);
						lv_birth_report.setAdapter(mAdapter);
						lv_birth_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Shows the loading dialog again as the progress indicator. It
								// closes when findBirthReport fails or when runnable finds every
								// image cached.
								dialog.show();
								// Reads the adapter from the ListView that raised the click rather
								// than trusting the mAdapter field.
								mAdapter = (BirthReportAdapter) parent.getAdapter();
								//获取出生报告 的参数ID
								birthid = mAdapter.getDate().get(position).getBirthNo();
								loader = new ImageDownLoader(BirthReportListActivity.this);
								findBirthReport(birthid);
							}
						});
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(Call<BeanResult<List<ZybUserChildren>>> call, Throwable t) {
				t.printStackTrace();
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});

	}

	private void findBirthReport(String id) {
		actioniapp.findBirthReport(id).enqueue(new Callback<BeanResult<CertBirthReport>>() {
			@Override
			public void onResponse(Call<BeanResult<CertBirthReport>> call, Response<BeanResult<CertBirthReport>> response) {
				if (response.isSuccessful()) {
					try {
						vo = response.body().data;
						// Every image name is built from cityCode, so without it the report cannot
						// be loaded and the process ends here.
						if (vo.cityCode == null){
							WaitProgressDialog.closeDialog(dialog);
							Toast.makeText(BirthReportListActivity.this, "加载数据失败，请联系客服", Toast.LENGTH_LONG).show();
						}else{
							ImageUtils.setCityCode(vo.cityCode);
							// Builds sixteen names from the city code. For a code C they run from
							// C_00000 to C_00015, and init later reads them back through getZ9.
							ImageUtils.setZ9(new String[]{
									ImageUtils.getCityCode()+"_00000",
									ImageUtils.getCityCode()+"_00001",
									ImageUtils.getCityCode()+"_00002",
									ImageUtils.getCityCode()+"_00003",
									ImageUtils.getCityCode()+"_00004",
									ImageUtils.getCityCode()+"_00005",
									ImageUtils.getCityCode()+"_00006",
									ImageUtils.getCityCode()+"_00007",
									ImageUtils.getCityCode()+"_00008",
									ImageUtils.getCityCode()+"_00009",
									ImageUtils.getCityCode()+"_00010",
									ImageUtils.getCityCode()+"_00011",
									ImageUtils.getCityCode()+"_00012",
									ImageUtils.getCityCode()+"_00013",
									ImageUtils.getCityCode()+"_00014",
									ImageUtils.getCityCode()+"_00015"
							});
							ImageUtils.getCityCode();
							// Puts the requested birth number on the report before it is passed to
							// ReportActivity.
							vo.setId(id);
							// The report opens once its images are downloaded (init polls the cache).
							checkPower();
						}
					}catch(Exception e){
						// This catch also handles a null body or null data on a successful
						// response.
						System.out.print(e.toString());
						WaitProgressDialog.closeDialog(dialog);
						Toast.makeText(BirthReportListActivity.this, "加载数据失败，请联系客服", Toast.LENGTH_LONG).show();
					}
				}else{
					//关闭进度条对话框
					WaitProgressDialog.closeDialog(dialog);
					// an unsuccessful response usually carries no parsed body
					String msg = response.body() != null ? response.body().msg : "远程系统服务出错";
					Toast.makeText(BirthReportListActivity.this, msg, Toast.LENGTH_LONG).show();
				}


			}
			@Override
			public void onFailure(Call<BeanResult<CertBirthReport>> call, Throwable t) {
				WaitProgressDialog.closeDialog(dialog);
				t.printStackTrace();
				Toast.makeText(BirthReportListActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_pre:
				finish();
				break;
			case R.id.bt_birth_bangding:
				new AddBirthReportDialog(BirthReportListActivity.this,actioniapp,user.getId(),mAdapter,null,lv_birth_report);
				break;
		}
	}

	/**
	 * Request code 1 is the value that doNext checks.
	 */
	public void checkPower(){
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
		}else {
			init();
		}
	}

	/**
	 * Collects URLs from fifteen name arrays; the tenth comes from getZ9, so findBirthReport must
	 * set it first. Only URLs missing from the cache are loaded, and the first check is scheduled
	 * 2000 ms later.
	 */
	public void init(){
		addImages("https://reports.example/file/birthReport/",ImageUtils.z0);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z1);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z2);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z3);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z4);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z5);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z6);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z7);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z8);
		addImages("https://reports.example/file/birthReport/", ImageUtils.getZ9());
		addImages("https://reports.example/file/birthReport/",ImageUtils.z10);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z11);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z12);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z13);
		addImages("https://reports.example/file/birthReport/",ImageUtils.z14);

		loader = new ImageDownLoader(BirthReportListActivity.this);
		for (int i = 0;i<images.size();i++){
			Boolean bitmap = loader.checkBitmapCache(images.get(i));
			if (!bitmap){
				loader.loadImage(images.get(i));
			}
		}
		// Removes the pending poll from the old handler before replacing it, so only one polling
		// chain runs at a time.
		handler.removeCallbacks(runnable);
		handler = new Handler();
		handler.postDelayed(runnable,2000);

	}
	/**
	 * Each URL is birthReportUrl(ip), then the name, then ".png". For example, the name C_00003
	 * gives birthReportUrl(ip) followed by "C_00003.png". The URLs are appended to images.
	 */
	private void addImages(String ip,String[] z){
		for (int i = 0;i<z.length;i++){
			String url = HelperApplication.birthReportUrl(ip) + z[i] + ".png";
			images.add(url);
		}
	}

	// polls every 2 seconds until all report images are cached, then opens the report
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Checks every URL without stopping early; a single miss is enough to delay the
			// report.
			for (int i = 0;i< images.size();i++){
				Boolean bitmap = loader.checkBitmapCache(images.get(i));
				if (! bitmap){
					flag = false;
				}
			}
			if (flag){
				//关闭进度条对话框
				WaitProgressDialog.closeDialog(dialog);
				// Exposes the loader's lruCache through a static field on HelperApplication before
				// ReportActivity starts.
				com.garvizo.zyb.HelperApplication.lruCache = loader.lruCache;

				handler.removeMessages(0);
				Intent intent = new Intent(BirthReportListActivity.this, ReportActivity.class);
				intent.putExtra("vo", vo);
				startActivity(intent);
			}else {
				// Resets the flag so the next check starts by assuming every image is cached.
				flag = true;
				handler.removeMessages(0);
				handler.postDelayed(this,2000);
			}

		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode,grantResults);
	}

	private void doNext(int requestCode,int[] grantResults){
		if (requestCode ==1){
			// An empty grantResults array means the request was interrupted, so it is treated the
			// same as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				init();
			}else {
				Toast.makeText(this,"请在应用管理或手机管家中打开“存储”访问权限！",Toast.LENGTH_LONG).show();
				// Without storage permission the images are never requested, so the screen closes
				// instead of waiting.
				finish();
			}
		}
	}
}
