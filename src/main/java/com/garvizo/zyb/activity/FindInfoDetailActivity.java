/*
 * Shows the details of one course video passed in the intent extra "data" as a MiaoshouVO, and
 * lets the user rate it as useful or not. onCreate fills the views from that intent object right
 * away, then asks the server for fresh details and renders again via setData when the reply comes.
 * The tag string is split on commas into a horizontal RecyclerView. The video plays in a VideoView
 * with a MediaController. The cover image img_2 is hidden once playback is prepared unless typeid
 * is "2", and is shown again on pause and destroy. initView must run before setData, since setData
 * writes into the views it looks up.
 */
package com.garvizo.zyb.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvizo.action.api.ICertAction;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.MiaoshouVO;
import com.garvizo.vo.MiaoshouVideo;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ListinforbytypeGridAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FindInfoDetailActivity extends BaseActivity  implements View.OnClickListener{

    private ImageView btn_pre;
    private ImageView btn_phone;
    private ImageView img;
    private ImageView img_2;
    private ImageView btn_home;
    private TextView tv_title;
    private TextView tv_1;
    private TextView chose_baby_tv;
    private TextView tv_2;
    private TextView tv_5;
    private TextView tv_6;
    private TextView navTopBtnRight;
    private RecyclerView gv_detail_doctor;
    private Button btn_1;
    private Button btn_2;
    private VideoView pLVideoView;
    /**
     * Starts as the intent object and is replaced by the server's data in findInfoDetail. Every
     * render, and the typeid checks in onPause and onDestroy, read it, so it must never be null.
     */
    private MiaoshouVO miaoshouVO;
    /**
     * Kept so that onDestroy can dispose the detail request; the rating request's subscription is
     * not stored.
     */
    private Disposable detailDisposable;

    private LinearLayoutManager mLinearLayoutManager;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findnfodetail);

        // The extra must be present and must be a MiaoshouVO, or the cast or the later field reads
        // fail.
        miaoshouVO = (MiaoshouVO) this.getIntent().getSerializableExtra("data");
        initView();
        action = HelperApplication.createApp(ICertAction.class);
        // Tags come only from the intent object, for example "a,b" becomes ["a","b"]; they are not
        // refreshed when the server reply arrives.
        String[] str2 = miaoshouVO.zybTag.split(",");
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gv_detail_doctor.setLayoutManager(mLinearLayoutManager);
        ListinforbytypeGridAdapter listinforbytypeGridAdapter = new ListinforbytypeGridAdapter(this);
        gv_detail_doctor.setAdapter(listinforbytypeGridAdapter);
        listinforbytypeGridAdapter.setDatas(str2);

        // findInfoDetail only starts the request, so setData first renders the intent data. The
        // reply arrives later on the main thread and calls setData again.
        findInfoDetail();
        setData();
    }

    //妙手点评点赞
    private void saveVideoEval(final String eval) {
        // Sends the rating with the global user id and the item id. The transformer shows a
        // loading dialog while the request runs on the io scheduler, and the result is delivered
        // on the main thread.
        ServiceConnetor.saveVideoEval(eval, MainActivity.userID, miaoshouVO.id)
                .compose(LoadingTransformer.<ResponseResult<MiaoshouVideo>>applyLoading(this, "正在发送"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<MiaoshouVideo>>() {
                    @Override
                    public void onNext(@NonNull ResponseResult<MiaoshouVideo> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            ToastUtil.show("感谢您的点评");
                            // The shown count is the local value plus one, for example useful 5
                            // gives "有用（6）". miaoshouVO itself is not incremented, so a later
                            // setData shows whatever the object holds.
                            if ("1".equals(eval)) {
                                int useful = miaoshouVO.useful + 1;
                                btn_1.setText("有用（" + useful + "）");
                            } else {
                                int useEss = miaoshouVO.useless + 1;
                                btn_2.setText("无用（" + useEss + "）");
                            }
                            btn_1.setClickable(false);//只能点击一次，点击过后不可再点
                            btn_2.setClickable(false);
                        } else {
                            if (!TextUtils.isEmpty(listResponseResult.msg)) {
                                ToastUtil.show(listResponseResult.msg);
                            } else {
                                ToastUtil.show("请求出错");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    //查看详情
    private void findInfoDetail() {
        // The disposable is stored so the request can be cancelled in onDestroy. The reply's data
        // replaces miaoshouVO wholesale before the screen is re-rendered.
        detailDisposable = ServiceConnetor.findInfoDetail(MainActivity.userID, miaoshouVO.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<MiaoshouVO>>() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onNext(@NonNull ResponseResult<MiaoshouVO> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            miaoshouVO =listResponseResult.data;
                            setData();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    //设置数据
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setData() {
        // The avatar falls back to the friend_default drawable; the cover is loaded with no
        // placeholder.
        ImageLoader.getInstance(this).DisplayImage(miaoshouVO.doctorAvatar,img,R.drawable.friend_default,true);
        ImageLoader.getInstance(this).DisplayImage(miaoshouVO.imgPath,img_2,null,false);
        tv_1.setText(miaoshouVO.title);
        tv_2.setText(miaoshouVO.doctorName + "-" + miaoshouVO.doctorFkname + "-" + miaoshouVO.doctorTitle);
        tv_5.setText(miaoshouVO.doctorHospital);
        tv_6.setText(miaoshouVO.content);
        // For typeid "2" the cover is forced visible here and never hidden by the prepared
        // listener. typeid must be non-null because equals is called on it.
        if(miaoshouVO.typeid.equals("2")){
            img_2.setVisibility(View.VISIBLE);
        }
        // Each setData call sets the source again and initVideoPath starts playback, so the server
        // refresh reloads the video from the start.
        pLVideoView.setVideoPath(miaoshouVO.videoUrl);
        initVideoPath(miaoshouVO.videoUrl);
        pLVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Once the first frame renders, the background is set to colour 0
                        // (transparent) so the video shows through.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            pLVideoView.setBackgroundColor(0);
                        }
                        // Returning true marks every info event as handled.
                        return true;
                    }
                });

                if(!miaoshouVO.typeid.equals("2")) {
                    img_2.setVisibility(View.GONE);
                }
            }
        });
        pLVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("tag","播放完毕");
            }
        });

        pLVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag","播放失败");
                // Returning false lets VideoView go on with its own error handling after the log
                // line.
                return false;
            }
        });

        // Counts are taken from the current object, so the server refresh overwrites any locally
        // incremented label.
        btn_1.setText("有用（" + miaoshouVO.useful + "）");
        btn_2.setText("无用（" + miaoshouVO.useless + "）");
        // A non-null eval means this user has already rated the item, so both buttons stay
        // disabled.
        if (miaoshouVO.eval != null) {//已经评价过，设置不可点击
            btn_1.setClickable(false);
            btn_2.setClickable(false);
        }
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
            // Both rating buttons log an analytics count event first; btn_1 sends "1" and btn_2
            // sends "0".
            case R.id.btn_1:
                //妙手点赞
                JAnalyticsUtils.onCountEvent(this, "video_detail_use");
                saveVideoEval("1");
                break;
            case R.id.btn_2:
                JAnalyticsUtils.onCountEvent(this, "video_detail_unUse");
                saveVideoEval("0");
                break;
            // btn_pre receives clicks only because initView registers this activity as its
            // listener.
            case R.id.btn_pre:
                finish();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        chose_baby_tv = (TextView) findViewById(R.id.chose_baby_tv);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        // The phone and home header buttons are hidden; only the back button stays active.
        btn_phone.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);
        btn_pre.setOnClickListener(this);
        tv_title.setText("精选孕产课程");
        pLVideoView = (VideoView) findViewById(R.id.PLVideoView); //获取视频容器本身
        tv_1 = (TextView) findViewById(R.id.tv_1); //视频标题
        gv_detail_doctor = (RecyclerView) findViewById(R.id.gv_detail_doctor); //视频标签
        img = (ImageView) findViewById(R.id.img_findnfodetail); //视频详情医生头像
        tv_2 = (TextView) findViewById(R.id.tv_2); //姓名科室职务
        tv_5 = (TextView) findViewById(R.id.tv_5); //医院
        tv_6 = (TextView) findViewById(R.id.tv_6); //内容
        img_2 = (ImageView) findViewById(R.id.img_2); //封面图片
        btn_1 = (Button) findViewById(R.id.btn_1); //有用几个
        btn_1.setOnClickListener(this);
        btn_2 = (Button) findViewById(R.id.btn_2); //无用几个
        btn_2.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if it is still pending.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        // Shows the cover again for non-"2" types, then suspends the VideoView, which releases its
        // media player.
        if (pLVideoView != null) {
            if(!miaoshouVO.typeid.equals("2")) {
                img_2.setVisibility(View.VISIBLE);
            }
            pLVideoView.suspend();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pLVideoView != null) {
            // Pauses playback and puts the cover back over the paused frame for non-"2" types.
            pLVideoView.pause();
            if(!miaoshouVO.typeid.equals("2")) {
                img_2.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimen "status_bar_height". getIdentifier returns 0 when it is
        // missing, and then the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //播放处理
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initVideoPath(String path) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int height = defaultDisplay.getHeight();  // 屏幕高
        // 获取视频容器的高度
        int height2 = pLVideoView.getHeight();
        // 获得状态栏的高度
        int statuaHeight = this.getStatusBarHeight();
        // The controller is anchored to the video view to give play, pause and seek controls.
        // Setting the URI and calling start begin playback at once.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(pLVideoView);
        pLVideoView.setMediaController(mediaController);
        pLVideoView.setVideoURI(Uri.parse(path));
        pLVideoView.start();
    }

}
