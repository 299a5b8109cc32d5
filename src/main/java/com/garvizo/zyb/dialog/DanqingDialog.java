/*
 * Shows a baby-name dialog whose submit leads to certificate pages and saves nothing. Its static
 * babys list is set only through editInit, and setData reads it, so editInit has to run before
 * submit. Submit requires a first name and trims a blank last row. It then closes, starts a lookup
 * of the user's progress when id is "1", or opens CertActivity with the id.
 */
package com.garvizo.zyb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.orm.CertBaby;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertProgressVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.adapter.CertBabyDialogAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DanqingDialog extends Dialog implements AdapterView.OnItemSelectedListener, CertBabyDialogAdapter.OnListRemovedListener {
    private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.btn_submit)
    Button submit;

    private LinearLayout btn = null;
    private CertBabyDialogAdapter mAdapter;
    private List<CertProgressVO> info;
    boolean is_baby = false;
    /**
     * Static and shared by all DanqingDialog instances; it holds whatever list editInit stored
     * last.
     */
    public static List<CertBaby> babys;
    private ICertAction action;
    private Activity act;
    String id;
    private User user;

    public DanqingDialog(Activity act, int count, String id) {
        super(act, R.style.dialog_style);
        this.act = act;
        this.id = id;
        setCustomDialog(count);
    }

    public DanqingDialog(Activity act, int count, boolean mis_baby) {
        super(act, R.style.dialog_style);
        this.act = act;
        this.is_baby = mis_baby;
        setCustomDialog(count);
    }


    /**
     * No adapter or default row is created here: mAdapter stays null and babys keeps whatever
     * editInit last stored.
     */
    private void setCustomDialog(int count) {
        user = (User) SPUtil.readObject(act, "my_user");
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cert_danqin, null);
        ButterKnife.bind(this, mView);
        super.setContentView(mView);

        action = HelperApplication.createApp(ICertAction.class);
    }

    public void setBtn(LinearLayout btn) {
        this.btn = btn;
    }

    @OnClick({R.id.btn_close, R.id.btn_submit, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_submit:
                setData();
                break;
            case R.id.btn_cancel:
                Intent intent = new Intent(act,WebViewActivity.class);
                intent.putExtra("data1",HelperApplication.selectMaster);
                intent.putExtra("data2","\u5b9d\u5b9d\u8d77\u540d");
                act.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Fetches the user's progress records and opens CertActivity with the record's id when exactly
     * one is returned; any other result only updates info.
     */
    public void init() {
        action.findByUser(user.getId()).enqueue(new Callback<List<CertProgressVO>>() {
            @Override
            public void onResponse(Call<List<CertProgressVO>> call, Response<List<CertProgressVO>> response) {
                if (response.isSuccessful()) {
                    info = response.body();
                    if (info.size() == 1) {
                        //去进度页面
                        id = info.get(0).id;
                        Intent intent = new Intent(act, CertActivity.class);
                        intent.putExtra("data", id);
                        act.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CertProgressVO>> call, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Replaces the submit button's click listener, so the bound onClick, and with it setData, no
     * longer runs for that button.
     */
    public void submitOnclick(View.OnClickListener listener) {
        submit.setOnClickListener(listener);
    }

    /**
     * Reads the static babys, so editInit must have stored a list first; only the first row's name
     * is required.
     */
    private void setData() {
        if(TextUtils.isEmpty(babys.get(0).getName())) {
            Toast.makeText(act, "\u8bf7\u586b\u5199\u5b9d\u5b9d\u59d3\u540d", Toast.LENGTH_LONG).show();
        }else {
            dismiss();

            //裁掉未填数据
            if (babys.size() > 0) {
                // Only the final row is checked: names [A, "", B, ""] become [A, "", B].
                if (TextUtils.isEmpty(babys.get(babys.size() - 1).getName())) {
                    babys.remove(babys.size() - 1);
                }
            }

            String[] babyStrs = new String[babys.size()];
            for (int i = 0; i < babys.size(); i++) {
                babyStrs[i] = babys.get(i).getName();
            }
            if(is_baby){
                dismiss();

            }else{
                Intent intent = null;
                // Id "1" leaves intent null and hands navigation to the asynchronous lookup in
                // init(); any other id opens CertActivity with that id as extra "data".
                if("1".equals(id)){
                    init();
                }else{
                    intent = new Intent(act,CertActivity.class);

                }
                if(intent != null) {
                    intent.putExtra("data", id);
                    act.startActivity(intent);
                }
            }
        }
    }



    public List<CertBaby> getBaby() {
        return babys;
    }

    @Override
    public void onRemoved() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public List<CertBaby> getData() {
        return babys;
    }

    /**
     * Adds a blank row (null name, sqe 1) to an empty list, which modifies the caller's list, then
     * stores it as the shared babys. The adapter is updated only if one exists, and
     * setCustomDialog never creates one.
     */
    public void editInit(List<CertBaby> babys){
        if (babys.size() == 0) {
            CertBaby certBaby = new CertBaby();
            certBaby.setName(null);
            certBaby.setSqe(1);
            babys.add(certBaby);
        }
        DanqingDialog.babys = babys;
        if (mAdapter != null) {
            mAdapter.list = babys;
            mAdapter.mListener.onRemoved();
        }

    }
}
