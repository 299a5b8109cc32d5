/*
 * Downloads an APK file into app-private storage on a background thread and shows byte progress in
 * a dialog. The constructor inflates the layout and starts downFileTask, which runs xiazai. xiazai
 * posts each progress step to handler, which updates the bar and labels. Once the bytes read equal
 * the reported length, handler calls DownloadHelper.updateApk, dismisses the dialog and finishes
 * the owning activity.
 */
package com.garvizo.zyb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvizo.helper.DownloadHelper;
import com.garvizo.util.Utils;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.DownLoadProgressView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadProgressDialog  extends Dialog {


    DownLoadProgressView downLoadProgressView;
    private TextView nowProgress;
    private TextView maxProgress;
    Activity activity;

    /**
     * Set to 1 by the first progress message so the total-size label is written once; it is
     * separate from the local byte counter of the same name in xiazai.
     */
    private int count=0;

    public DownloadProgressDialog(Activity activity) {
        super(activity, R.style.ThemeIOSDialog);
        this.activity=activity;
        //设置对话框背景图片，在values中的style中设置
        setCustomDialog();
        new Thread(downFileTask).start();

    }

    private  void setCustomDialog(){
        View mView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_progress,null);
        downLoadProgressView=(DownLoadProgressView)mView.findViewById(R.id.flikerbar);
        nowProgress=(TextView)mView.findViewById(R.id.now_progress);
        maxProgress=(TextView)mView.findViewById(R.id.max_progress);
        super.setContentView(mView);
    }

    Runnable downFileTask = new Runnable(){
        public void run() {
            DownloadProgressDialog.this.xiazai();
        }
    };
    /**
     * Bound to the looper of the thread that constructs the dialog, so messages sent from the
     * download thread are handled on that thread, where the views live.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if(count==0){
                count++;
                maxProgress.setText(Utils.formetFileSize(msg.arg2));
            }
                            downLoadProgressView.setProgress(msg.arg1);

            nowProgress.setText(Utils.formetFileSize(msg.arg1));

            // Completion test: a 10000-byte file read in 4096-byte chunks produces messages
            // carrying 4096, 8192 and 10000, and only the last one triggers install and close.
            if(msg.arg1== msg.arg2){
                downLoadProgressView.finishLoad();
                DownloadHelper.updateApk(activity);
                DownloadProgressDialog.this.dismiss();
                //关掉当前页面
                activity.finish();

            }
        }
    };


    public void xiazai() {

        HttpURLConnection urlc= null;
        InputStream input=null;
        OutputStream output=null;
        try {
            urlc = (HttpURLConnection) new URL(System.getProperty("zyb.apk.url", "https://download.example/file/zyb.apk")).openConnection();
            input=urlc.getInputStream();
            // getContentLength returns -1 when the length is unknown, and in that case no progress
            // messages are posted.
            int max=urlc.getContentLength();
            this.downLoadProgressView.maxProgress=max;
            // MODE_PRIVATE replaces any earlier zyb.apk in the app's private files directory.
            output= activity.openFileOutput("zyb.apk",Context.MODE_PRIVATE);
            byte[] bt=new byte[1024*4];
            int ch,count=0;
            while((ch=input.read(bt))!=-1){

                output.write(bt,0, ch);
                count=count+ch;
                if(max>0){
                    int a=count;
                    Message msg=handler.obtainMessage();
                    msg.arg1=(int)a;
                    msg.arg2=max;
                    handler.sendMessage(msg);
                    // Stops reading once the declared length has arrived, without waiting for the
                    // end of the stream.
                    if(a==max){
                        break;
                    };

                }



            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dismissOnError();
        } catch (IOException e) {
            e.printStackTrace();
            dismissOnError();
        }finally {
            try {
                if(input!=null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(urlc!=null)
                urlc.disconnect();
            // Closing output flushes the file; the printed "success" or "fail" reports only the
            // outcome of this close.
            try {
                if(output!=null)
                    output.close();
                System.out.println("success");
            } catch (IOException e) {
                System.out.println("fail");
                e.printStackTrace();
            }
        }
    }

    private void dismissOnError() {
        // The dismiss is posted through handler because this failure path runs on the download
        // thread.
        handler.post(new Runnable() {
            public void run() {
                DownloadProgressDialog.this.dismiss();
            }
        });
    }



}
