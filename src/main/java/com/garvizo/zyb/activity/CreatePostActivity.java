/*
 * Lets the user compose a forum post with text, a chosen circle, a location choice from a spinner
 * and up to nine images shown in a grid. The grid is backed by dataList, which holds image Uris
 * followed by the ADD_BUTTON string while fewer than nine images are present. On publish, a list
 * holding only that marker sends the topic at once through saveTopic. Otherwise each image is
 * decoded and uploaded on its own: a worker thread fetches an upload token, a Handler starts the
 * Qiniu upload, and each resulting URL is stored in its slot in picList. When the completion count
 * reaches the image count, postNoteWithPic sends the topic with the comma-joined URLs; each
 * failure path calls onPhotoPostFailed to restore the grid for another try.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.helper.EmsHelper;
import com.garvizo.imagecycle.ImageUtility;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.GifSizeFilter;
import com.garvizo.util.ImageUtils;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.util.Utils;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.CircleTopic;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.eventbus.CityNameEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State here is shared between the publish flow and the asynchronous upload and network callbacks,
 * so fields like pic, picList and mSendDialog are read and written from several callbacks.
 */
public class CreatePostActivity extends BaseActivity{
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.btn_home)
	ImageView btn_home;
	@BindView(R.id.btn_phone)
	ImageView btn_phone;
	@BindView(R.id.navTopBtnRight)
	TextView navTopBtnRight;
	@BindView(R.id.btn_pre)
	ImageView btn_pre;
	@BindView(R.id.tv_bbs_xuanze_quanzi)
	TextView tv_bbs_xuanze_quanzi;
	@BindView(R.id.tv_bbs_weizhi)
	Spinner tv_bbs_weizhi;
	/**
	 * Set only by the spinner listener and sent as the topic address.
	 */
	String tv_bbs_weizhi_str;
	BabyVaccineGrowthVO babyVaccineGrowthVO;
	private EditText etContent;
	private GridView gdPhotos;
	private PhotoGridAdapter mPhotoGridAdapter;
	/**
	 * PhotoGridItem tells the two kinds of entry apart with instanceof String, so the add marker
	 * must stay the only String in the list and always sit last.
	 */
	private List<Object> dataList;
	private Dialog mDeleteDialog, mActionDialog;
	/**
	 * Request code for camera capture; onActivityResult also sends a non-null result with this
	 * code to the gallery branch.
	 */
	public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
	/**
	 * Camera output target, built once in onCreate and reused for every capture.
	 */
	private Uri imageUri;
	/**
	 * Comma-separated URLs appended in arrival order by checkToken; postNoteWithPic rebuilds it in
	 * slot order before sending.
	 */
	StringBuffer pic = new StringBuffer();
	/**
	 * Request code handed to the Matisse picker and matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_CHOOSE = 23;
	ICertAction action;
	int isF;
	/**
	 * An empty string means no circle is chosen, which blocks publishing in onClick; it is filled
	 * from the intent extra or from the chooser's result.
	 */
	String quanziId = "";
	/**
	 * Kept so onPhotoPostFailed and postNoteWithPic can close the progress dialog that createPost
	 * opened.
	 */
	private LoadDataAsyncTaskDialog mSendDialog;
	/**
	 * The spinner position indexes this array directly; the saved address is read once when the
	 * activity object is constructed, with a built-in default.
	 */
	final String[] genderStr = {SPUtil.getString("address", "海南省海口市"),"保密"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_post);
		// Must follow setContentView because it uses findViewById; it also puts the add marker
		// into the grid.
		initView();
		action = HelperApplication.createApp(ICertAction.class);
		// The annotated view fields are null until this bind, so they are only used below it.
		ButterKnife.bind(this);
		tv_title.setText("创建帖子");
		btn_home.setVisibility(View.GONE);
		btn_phone.setVisibility(View.GONE);
		navTopBtnRight.setVisibility(View.VISIBLE);
		navTopBtnRight.setText("发表");
        ArrayAdapter<String> mProvAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, genderStr);
		mProvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tv_bbs_weizhi.setAdapter(mProvAdapter);
		tv_bbs_weizhi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Stores the text rather than the position; stays null until the listener first
				// fires.
				tv_bbs_weizhi_str = genderStr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// When a data extra arrives the circle is preselected, so the user can publish without
		// opening the chooser.
		babyVaccineGrowthVO = (BabyVaccineGrowthVO) getIntent().getSerializableExtra("data");
		if (babyVaccineGrowthVO!=null){
			tv_bbs_xuanze_quanzi.setText(babyVaccineGrowthVO.babyCircle.typeName);
			quanziId = babyVaccineGrowthVO.babyCircle.type;
		}
		String path = Environment.getExternalStorageDirectory().getPath();
		File file = new File(path + "/temp.jpg");
		imageUri = Uri.fromFile(file);
		if(Build.VERSION.SDK_INT >= 24) {
			imageUri = FileProvider.getUriForFile(this, "com.garvizo.zyb.fileprovider", file);
		}
	}

	@OnClick({R.id.btn_pre, R.id.tv_bbs_xuanze_quanzi,R.id.navTopBtnRight})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.btn_pre:
				finish();
				break;
			case R.id.tv_bbs_xuanze_quanzi:
				Intent it = new Intent(this,QuanziXuanzeActivity.class);
				// Code 3 is not tested by name in onActivityResult; this result falls into its
				// final else branch, which reads data and data1.
				startActivityForResult(it,3);
				break;
			case R.id.navTopBtnRight:
				JAnalyticsUtils.onCountEvent(this, "post_public");
				// The circle is checked before the text; images are optional. Text made only of
				// spaces passes, since only an exact empty string is rejected.
				if ("".equals(quanziId)){
					Toast.makeText(this, "请选择圈子", Toast.LENGTH_LONG).show();
				}else if ("".equals(etContent.getText().toString())){
					Toast.makeText(this,"请选择输入帖子内容",Toast.LENGTH_LONG).show();
				}else{
					createPost();
				}
				break;
		}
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
	 * The grid starts with only the add marker, so a list size of 1 means no images, which
	 * createPost relies on.
	 */
	private void initView() {
		etContent = (EditText) findViewById(R.id.wall_create_et);
		gdPhotos = (GridView) findViewById(R.id.wall_create_grid);
		gdPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				try {
					// The tapped image is decoded to bytes so the preview screen can receive it;
					// an empty result opens no dialog.
					byte[] imgData = Utils.bmp2byteArr(ImageUtils.decodeUri(CreatePostActivity.this, (Uri)adapterView.getItemAtPosition(position)));
					if (imgData == null || imgData.length == 0)
						return;
					// The position is passed through so the delete option removes the same index.
					showDeleteDialog(imgData, position);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		dataList = new ArrayList<Object>();
		mPhotoGridAdapter = new PhotoGridAdapter(dataList);
		gdPhotos.setAdapter(mPhotoGridAdapter);
		dataList.add(PhotoGridAdapter.ADD_BUTTON);
		mPhotoGridAdapter.notifyDataSetChanged();
	}

	private void showDeleteDialog(final byte[] imgData, final int position) {
		final String[] item = new String[] {"删除", "预览"};
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(CreatePostActivity.this);
		localBuilder.setItems(item, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if ("删除".equals(item[which])) {
					// After any removal fewer than nine images remain, so the marker is re-added
					// if it was dropped for a full grid; for example, deleting index 3 from nine
					// images leaves eight Uris plus the marker.
					dataList.remove(position);
					if (!dataList.contains(PhotoGridAdapter.ADD_BUTTON)) {
						dataList.add(PhotoGridAdapter.ADD_BUTTON);
					}
					mPhotoGridAdapter.notifyDataSetChanged();
				}else if ("预览".equals(item[which])) {
					Bundle b = new Bundle();
					// The receiving screen must read this exact key string.
					b.putByteArray("pic_bitmap ", imgData);
					Intent intent = new Intent(CreatePostActivity.this, NotePictureActivity.class);
					intent.putExtras(b);
					CreatePostActivity.this.startActivity(intent);
				}
			}
		});
		mDeleteDialog = localBuilder.create();
		mDeleteDialog.show();
	}

	private void createPost() {
		// Not cancelable, so no second send can start while this one runs; stored in mSendDialog
		// for the image path.
		final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(CreatePostActivity.this, "正在发送···");
		dialog.setCancelable(false);
		dialog.show();
		mSendDialog = dialog;
		// A size of 1 means only the add marker remains, so the post is text-only; two images give
		// a size of 3 and take the upload branch.
		if (dataList.size()-1==0){
			CircleTopic circleTopic = new CircleTopic();
			circleTopic.setAddress(tv_bbs_weizhi_str);
			circleTopic.setCityCode(SPUtil.getString("city_name",""));
			circleTopic.setCountyCode(SPUtil.getString("countyCode",""));
			circleTopic.setContent(etContent.getText().toString());
			circleTopic.setCuser(MainActivity.userID);
			circleTopic.setUuser(MainActivity.userID);
			circleTopic.setZybCircle(quanziId);
			// Retrofit on Android delivers these callbacks on the main thread, so the toasts and
			// finish below run there.
			action.saveTopic(circleTopic,pic.toString()).enqueue(new Callback<Result>() {
				@Override
				public void onResponse(Call<Result> call, Response<Result> response) {
					dialog.dismiss();
					if (response.isSuccessful()) {
					Result r = response.body();
					// Code 1 means success; any other code shows the server message and keeps the
					// screen open.
					if(r.code!=1){
						Toast.makeText(CreatePostActivity.this,r.msg,Toast.LENGTH_LONG).show();
					}else{
						Log.d("wu","createPost的发帖》》");
						// Only this text-only path posts the EventBus event that lets subscribers
						// react to a new post.
						EventBus.getDefault().post(new CityNameEvent("发布成功"));
						Toast.makeText(CreatePostActivity.this,"发布成功",Toast.LENGTH_LONG).show();
						finish();
					}
				}
				}

				@Override
				public void onFailure(Call<Result> call, Throwable throwable) {
					dialog.dismiss();
					throwable.printStackTrace();
					Toast.makeText(CreatePostActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
				}
			});
		}else {
			// picList gets one null slot per image, so uploads that finish out of order still land
			// at their own index.
			picList_m = new ArrayList<>();
			// The marker is last when present, so removing the final index strips it; three Uris
			// plus the marker leave a size of 3.
			if (dataList.contains(PhotoGridAdapter.ADD_BUTTON)){
				dataList.remove(dataList.size()-1);
			}
			picList = Arrays.asList(new String[dataList.size()]);
			for (int i = 0;i<dataList.size();i++){
				try {
					byte[] photo = Utils.bmp2byteArr(ImageUtils.decodeUri(CreatePostActivity.this, (Uri)dataList.get(i)));
					// Each image starts its own token fetch and upload; the second argument is the
					// total image count and the third is this image's slot.
					checkToken(photo,dataList.size(),i);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// One unreadable image ends the loop, but uploads already started for earlier
					// images keep running.
					onPhotoPostFailed();
					Toast.makeText(CreatePostActivity.this,"图片读取失败",Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
	}

	/**
	 * Closes the send dialog and re-adds the marker, which createPost removed, when fewer than
	 * nine images remain, so the user can retry.
	 */
	private void onPhotoPostFailed() {
		if (mSendDialog != null) {
			mSendDialog.dismiss();
		}
		if (!dataList.contains(PhotoGridAdapter.ADD_BUTTON) && dataList.size() < 9) {
			dataList.add(PhotoGridAdapter.ADD_BUTTON);
		}
		mPhotoGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Asks for storage, then camera permission, one per call with code 888; capture starts only
	 * when both are granted. With EXTRA_OUTPUT the camera writes to imageUri, and the null-data
	 * branch of onActivityResult reads it from there.
	 */
	public void takePhoto()
	{
		if (ContextCompat.checkSelfPermission(CreatePostActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(CreatePostActivity.this
					, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},888);
		}else if ( ContextCompat.checkSelfPermission(CreatePostActivity.this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED ){
			// 相机权限未开启
			ActivityCompat.requestPermissions(CreatePostActivity.this
					, new String[]{Manifest.permission.CAMERA},888);
		}else { // 拍照
			//判断内存卡是否可用，可用的话就进行存储
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if(Build.VERSION.SDK_INT >= 24) {
					// Lets the camera app read and write the content Uri built in onCreate.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent,SELECT_PIC_BY_TAKE_PHOTO);
				}else {
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face detection
					startActivityForResult(intent,SELECT_PIC_BY_TAKE_PHOTO);
				}
			} else {
				Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * The token fetch is a blocking call, so it runs on a new thread and its reply goes through a
	 * Handler to the thread that called this method, which is the main thread when createPost
	 * calls it.
	 */
	public void checkToken(final byte[] dataImage, final int i, final int post) {
			// A Handler built without a Looper binds to the calling thread's looper, so
			// handleMessage runs on that thread.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					String url = msg.getData().getString("url");
					try {
						// The reply must be a JSON object whose data field holds the token; a
						// parse error takes the failure path below.
						String token = new JSONObject(url).getString("data");
						UploadManager uploadManager = new UploadManager();
						// A null key lets the server name the file; the chosen key comes back in
						// res.
						uploadManager.put(dataImage, null, token, new UpCompletionHandler() {
							@Override
							public void complete(String key, ResponseInfo info, JSONObject res) {
								if (info.isOK()) {
									try {
										String qiniukey = res.getString("key");
										// Writing by slot keeps grid order; picList_m only counts
										// completions.
										picList.set(post,HelperApplication.filesUrl("http://files.example/") + qiniukey);
										picList_m.add(HelperApplication.filesUrl("http://files.example/") + qiniukey);
										pic.append(HelperApplication.filesUrl("http://files.example/") + qiniukey+",");
										int t = picList_m.size();
										// All slots are filled once the completion count equals
										// the total; with three images, the third completion gives
										// t = 3 and sends the post.
										if (t ==i&&!TextUtils.isEmpty(pic)){
											postNoteWithPic();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									// The other uploads keep going, but picList_m can no longer
									// reach the total, so the post is not sent.
									onPhotoPostFailed();
									Toast.makeText(CreatePostActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
								}
							}
						}, null);
					} catch (JSONException e) {
						e.printStackTrace();
						onPhotoPostFailed();
						Toast.makeText(CreatePostActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
					}
				}
			};

			Runnable runnable =  new Runnable() {
				@Override
				public void run() {
					// Runs on the worker thread; the raw reply is handed over in the message
					// Bundle under url.
					String re = EmsHelper.Update(HelperApplication.getQiniuToken);
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("url",re);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			};
			new Thread(runnable).start();
	}

	/**
	 * Replaces the upload-phase dialog with a new one and builds the same topic fields as the
	 * text-only path, but with the image URLs attached.
	 */
	private void postNoteWithPic() {
		if (mSendDialog != null) {
			mSendDialog.dismiss();
		}
		final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(CreatePostActivity.this, "正在发送···");
		dialog.setCancelable(false);
		dialog.show();
		CircleTopic circleTopic = new CircleTopic();
		circleTopic.setAddress(tv_bbs_weizhi_str);
		circleTopic.setCityCode(SPUtil.getString("city_name",""));
		circleTopic.setCountyCode(SPUtil.getString("countyCode",""));
		circleTopic.setContent(etContent.getText().toString());
		circleTopic.setCuser(MainActivity.userID);
		circleTopic.setUuser(MainActivity.userID);
		circleTopic.setZybCircle(quanziId);
		// Discards the arrival-order string built by checkToken and rebuilds it from picList in
		// slot order.
		pic = new StringBuffer();
		LogUtil.i("1="+pic.toString()+";"+etContent.getText().toString());
		for (int i = 0;i<picList.size();i++){
			pic.append(picList.get(i)+",");
		}
		pic.toString().substring(0,pic.length()-1);
		// Drops the trailing comma; slots a and b give "a,b," and then "a,b". picList is never
		// empty here because this path runs only with images.
		action.saveTopic(circleTopic,pic.substring(0,pic.length()-1)).enqueue(new Callback<Result>() {
			@Override
			public void onResponse(Call<Result> call, Response<Result> response) {
				dialog.dismiss();
				if (response.isSuccessful()) {
					Result r = response.body();
					if(r.code!=1){
						// Restoring the grid lets the user retry, and a retry through createPost
						// uploads every image again.
						onPhotoPostFailed();
						Toast.makeText(CreatePostActivity.this,r.msg,Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(CreatePostActivity.this,"发布成功",Toast.LENGTH_LONG).show();
						CreatePostActivity.this.finish();
					}
				} else {
					onPhotoPostFailed();
				}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable throwable) {
				dialog.dismiss();
				throwable.printStackTrace();
				onPhotoPostFailed();
				Toast.makeText(CreatePostActivity.this,throwable.getMessage(),Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data after a camera request means the camera wrote to imageUri instead of returning
		// data.
		if (data == null) {
			//相机拍照
			if (requestCode == SELECT_PIC_BY_TAKE_PHOTO
					& resultCode == Activity.RESULT_OK) {
				try {
					Bitmap bitmap= ImageUtils.decodeUri(CreatePostActivity.this, imageUri);
					// The timestamp gives each saved capture a distinct file name.
					String temp = "" + System.currentTimeMillis(); // 用时间戳做图片的临时文件名
					String name =  String.format("licenseFrontImg-%s.jpg", temp);
					String licenseFrontImg =  ImageUtils.saveFile(CreatePostActivity.this,
							name, bitmap);
					if (licenseFrontImg != null) {
						// Drops the trailing marker, appends the new image, then appends the
						// marker again so it stays last.
						dataList.remove(dataList.size() - 1);
						mPhotoGridAdapter.notifyDataSetChanged();
						dataList.add(ImageUtility.getDataFromFilePath(licenseFrontImg));
						dataList.add(PhotoGridAdapter.ADD_BUTTON);
						mPhotoGridAdapter.notifyDataSetChanged();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else if (requestCode == SELECT_PIC_BY_TAKE_PHOTO) {
			//相册选取
			String imageFilePath = ImageUtility.getFilePathFromGallery(CreatePostActivity.this, data);
			if (imageFilePath != null) {
				dataList.remove(dataList.size() - 1);
				mPhotoGridAdapter.notifyDataSetChanged();
				dataList.add(ImageUtility.getDataFromFilePath(imageFilePath));
				dataList.add(PhotoGridAdapter.ADD_BUTTON);
				mPhotoGridAdapter.notifyDataSetChanged();
			}
		}else if (requestCode == 0) {
			//拍照
			String imageFilePath = ImageUtility.getFileTemp(CreatePostActivity.this).getPath();
			if (imageFilePath != null) {
				dataList.remove(dataList.size() - 1);
				mPhotoGridAdapter.notifyDataSetChanged();
				dataList.add(ImageUtility.getDataFromFilePath(imageFilePath));
				dataList.add(PhotoGridAdapter.ADD_BUTTON);
				mPhotoGridAdapter.notifyDataSetChanged();
			}
		}else if (requestCode==REQUEST_CODE_CHOOSE){
			// The selected Uris come back from Matisse; maxSelectable already kept the total at
			// nine or fewer.
			List<Uri> list = Matisse.obtainResult(data);
			if (dataList.size()!=0){
				dataList.remove(dataList.size() - 1);
				mPhotoGridAdapter.notifyDataSetChanged();
				for (int i = 0;i<list.size();i++){
					dataList.add(list.get(i));
				}
				// Four images give a limit of 5; picking all five makes the size 9, so no marker
				// is added, and removing a missing marker changes nothing.
				if (dataList.size()!=9){
					dataList.add(PhotoGridAdapter.ADD_BUTTON);
				}else {
					dataList.remove(PhotoGridAdapter.ADD_BUTTON);
				}
				mPhotoGridAdapter.notifyDataSetChanged();
			}
		}else {
			// Any other request code with data lands here, including 3 from the circle chooser:
			// data holds the display name and data1 holds the id.
			tv_bbs_xuanze_quanzi.setText(data.getStringExtra("data"));
			quanziId = data.getStringExtra("data1");
		}
	}

	/**
	 * Holds the activity's own list reference, so calling notifyDataSetChanged after editing
	 * dataList is enough to redraw.
	 */
	public class PhotoGridAdapter extends BaseAdapter {
		public PhotoGridAdapter(List<Object> data) {
			this.data = data;
		}
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast holds because this adapter only ever creates PhotoGridItem views.
			PhotoGridItem view = (PhotoGridItem) convertView;
			if (convertView == null) {
				view = new PhotoGridItem(parent.getContext());
			}
			if (data != null) {
				view.setData(data.get(position));
			}
			return view;
		}
		private List<Object> data;
		/**
		 * Any String entry is drawn as the add cell, and equality checks against this value find
		 * the marker.
		 */
		public static final String ADD_BUTTON = "add_button";
		public class PhotoGridItem extends FrameLayout {
			private BtnAdd btnAdd;
			private ImageView imgPhoto;
			public PhotoGridItem(Context ct) {
				super(ct);
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				// Cells are square: screen width divided by the column count, minus 8dp. For
				// example, 1080 px over 3 columns at density 3 gives 360 − 24 = 336 px.
				setLayoutParams(new AbsListView.LayoutParams(width / gdPhotos.getNumColumns() - Utils.dip2px(ct, 8f), width / gdPhotos.getNumColumns() - Utils.dip2px(ct, 8f)));
				btnAdd = new BtnAdd(ct);
				addView(btnAdd);
				imgPhoto = new ImageView(ct);
				imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
				addView(imgPhoto);
			}

			public void setData(Object data) {
				// Both children are hidden first because a recycled cell may still show the other
				// one.
				if (data != null) {
					btnAdd.setVisibility(View.GONE);
					imgPhoto.setVisibility(View.GONE);
					if (data instanceof String) {
						btnAdd.setVisibility(View.VISIBLE);
					} else {
						imgPhoto.setVisibility(View.VISIBLE);
						Bitmap bitmap1 = null;
						try {
							// Decoding runs on the UI thread on each bind; a failure leaves a null
							// bitmap and an empty cell.
							bitmap1 = ImageUtils.decodeUri(CreatePostActivity.this, (Uri)data);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						imgPhoto.setImageBitmap(bitmap1);
					}
				}
			}
		}
		public class BtnAdd extends RelativeLayout {
			public BtnAdd(Context context) {
				super(context);
				setBackgroundColor(context.getResources().getColor(R.color.no6));
				ImageView imgBtn = new ImageView(context);
				imgBtn.setImageResource(R.drawable.compose_bu);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.dip2px(context, 48f), Utils.dip2px(context, 48f));
				rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
				addView(imgBtn, rlp);
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// This cell only shows while the marker is in the list, so size − 1 is the
						// image count; three images give a size of 4 and num = 6.
						int num = 9-(dataList.size()-1);
						Matisse.from(CreatePostActivity.this)
								.choose(MimeType.of(MimeType.JPEG, MimeType.PNG,MimeType.GIF))
								.countable(true)
								.capture(true)
								.captureStrategy(new CaptureStrategy(true, "com.garvizo.zyb.fileprovider"))
								.maxSelectable(num)
								.addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
								.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
								.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
								.thumbnailScale(0.85f)
								.imageEngine(new GlideEngine())
								.forResult(REQUEST_CODE_CHOOSE);
					}
				});
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super.onBackPressed finishes the activity, so the exit uses a fade and
		// slide animation.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
	}
	/**
	 * Upload URLs by slot; createPost replaces it with a fixed-size Arrays.asList view, where set
	 * works but add would throw.
	 */
	List<String> picList = new ArrayList<>();
	/**
	 * Completed upload URLs in arrival order; its size serves as the completion counter.
	 */
	List<String> picList_m = new ArrayList<>();
}
