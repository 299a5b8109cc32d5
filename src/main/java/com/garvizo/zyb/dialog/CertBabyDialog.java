/*
 * Collects baby names in a list-backed dialog and, on submit, sends them to the certificate
 * service. The entries live in the static babys list, which each new dialog resets to one blank
 * row and which editInit can replace; the adapter works on that same list and calls onRemoved so
 * the view redraws. Submit requires a first name and trims a blank last row. It then closes, looks
 * up the user's progress record, or checks the certificate status and saves the names through
 * save.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.orm.CertBaby;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertBabyVO;
import com.garvizo.vo.CertProgressVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.ViewCertInfoActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.adapter.CertBabyDialogAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertBabyDialog extends Dialog implements AdapterView.OnItemSelectedListener, CertBabyDialogAdapter.OnListRemovedListener {
    private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.btn_submit)
    Button submit;

    private LinearLayout btn = null;
    private CertBabyDialogAdapter mAdapter;
    private List<CertProgressVO> info;
    /**
     * Stays false with the id constructor; when true, submit only closes the dialog and sends no
     * request.
     */
    boolean is_baby = false;
    /**
     * Static, so every CertBabyDialog instance shares it: constructing a new dialog or calling
     * editInit replaces the list that setData, save, getBaby and getData read.
     */
    public static List<CertBaby> babys;
    private ICertAction action;
    private Activity act;
    /**
     * Certificate id from the first constructor; "1" makes submit look up the user's progress
     * instead of checking status, and init() may overwrite it with the looked-up record's id.
     */
    String id;
    private User user;

    /**
     * is_baby keeps its default false here, so submit always goes on to a service call.
     */
    public CertBabyDialog(Activity act, int count, String id) {
        super(act, R.style.dialog_style);
        this.act = act;
        this.id = id;
        setCustomDialog(count);
    }

    /**
     * id stays null here, so with mis_baby false submit takes the checkCertStatus branch with a
     * null id.
     */
    public CertBabyDialog(Activity act, int count, boolean mis_baby) {
        super(act, R.style.dialog_style);
        this.act = act;
        this.is_baby = mis_baby;
        setCustomDialog(count);
    }


    private void setCustomDialog(int count) {
        // Reads the user stored under "my_user"; init() and save both call getId on it, so it must
        // be present before submit.
        user = (User) SPUtil.readObject(act, "my_user");
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cert_baby, null);
        // Binding has to follow inflation so mark and listView are set before init(count) hands
        // them to the adapter.
        ButterKnife.bind(this, mView);
        super.setContentView(mView);

        action = HelperApplication.createApp(ICertAction.class);
        // count is passed on, but the init body does not use it.
        init(count);
    }

    public void setBtn(LinearLayout btn) {
        this.btn = btn;
    }

    /**
     * Starts with a single blank row (null name, sqe 1). The adapter gets this same list instance
     * and the mark view, and this dialog becomes its removal listener so onRemoved redraws the
     * list.
     */
    public void init(int count) {
        babys = new ArrayList<>();
        CertBaby certBaby = new CertBaby();
        certBaby.setName(null);
        certBaby.setSqe(1);
        babys.add(certBaby);

        mAdapter = new CertBabyDialogAdapter(babys, getContext(),mark);
        listView.setAdapter(mAdapter);
        mAdapter.setOnListRemovedListener(this);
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
                // Passes the selected master and a fixed label as extras data1 and data2, then
                // closes the dialog.
                Intent intent = new Intent(act,WebViewActivity.class);
                intent.putExtra("data1",HelperApplication.selectMaster);
                intent.putExtra("data2","\u5b9d\u5b9d\u8d77\u540d");
                act.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Fetches the user's progress records. Only when exactly one comes back does it take that
     * record's id and open CertActivity with it as extra "data"; any other count, an unsuccessful
     * response or a failure leaves the screen as it is.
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
     * Replaces the submit button's click listener, so from then on the button runs the given
     * listener instead of the bound onClick, and setData is no longer triggered by it.
     */
    public void submitOnclick(View.OnClickListener listener) {
        submit.setOnClickListener(listener);
    }

    /**
     * Checks only the first row; blank rows elsewhere are not rejected here.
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
            // No request is sent on this path; babys keeps the trimmed names.
            if(is_baby){
                dismiss();

            }else{
                // Id "1" triggers the progress lookup in init(); any other id, null included, goes
                // through checkCertStatus, which then saves the names.
                if("1".equals(id)){
                    init();
                }else{
                    checkCertStatus();
                }
            }
        }
    }

    /**
     * The parameter shadows the is_baby field and only decides navigation. On code 1 the dialog
     * shows a toast and closes, and ViewCertInfoActivity opens only when the flag is false. Any
     * other code shows a toast with r.msg appended, and exceptions thrown while handling the
     * response are swallowed.
     */
    public void save(boolean is_baby) {
        CertBabyVO item = new CertBabyVO();
        // Sends the shared static list itself, so it carries whatever setData left in it.
        item.babys = babys;
        item.userId = user.getId();
        action.saveBaby(item).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    if (response.isSuccessful()) {
                        Result r = response.body();
                        if (r.code == 1) {
                            Toast.makeText(act, "\u53d6\u540d\u6210\u529f", Toast.LENGTH_LONG).show();
                            dismiss();
                            if(!is_baby) {
                                //跳转到我的证书
                                HelperApplication.start(act, ViewCertInfoActivity.class);
                            }
                        } else {
                            Toast.makeText(act, "\u53d6\u540d\u5931\u8d25" + r.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(act, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Maps the returned status to save's flag. "1" or "8" saves and then opens the certificate
     * view; any other status saves without navigating. An unsuccessful response saves nothing.
     */
    public void checkCertStatus() {
        action.findOneStatus(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String status = response.body();
                    if ("1".equals(status) || "8".equals(status)) {
                        save(false);
                    } else {
                        save(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(act, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Returns the shared static list, the same one getData returns.
     */
    public List<CertBaby> getBaby() {
        return babys;
    }

    @Override
    public void onRemoved() {
        // Registered with the adapter in init(count); editInit also reaches it through
        // mAdapter.mListener to redraw after swapping the list.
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
     * Adds a blank row (null name, sqe 1) when the given list is empty, which modifies the
     * caller's list, then makes that list the shared babys and the adapter's list. Calling the
     * adapter's listener, which is this dialog, redraws the view.
     */
    public void editInit(List<CertBaby> babys){
        if (babys.size() == 0) {
            CertBaby certBaby = new CertBaby();
            certBaby.setName(null);
            certBaby.setSqe(1);
            babys.add(certBaby);
        }
        CertBabyDialog.babys = babys;
        mAdapter.list = babys;
        mAdapter.mListener.onRemoved();

    }
}
