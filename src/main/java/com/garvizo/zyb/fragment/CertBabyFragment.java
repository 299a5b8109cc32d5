/*
 * Builds the baby-names step of a certificate form as a custom LinearLayout: it inflates its own
 * layout, binds child views and click handlers, then loads the draft. The draft lives in the
 * static CertActivity.certVO, read from and written back to SPUtil under the key "certVO", so
 * other steps of the form share the same baby list. The list view edits that list through
 * CertBabyAdapter, while a grid of names fetched from the server for the stored user can push a
 * picked name into the adapter. Back, next and skip buttons change tabs by posting ChangeTabEvent
 * on the default EventBus.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.CertBaby;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.adapter.BabyGridViewAdapter;
import com.garvizo.zyb.adapter.CertBabyAdapter;
import com.garvizo.zyb.adapter.GridviewViewForScrollView;
import com.garvizo.zyb.adapter.ListViewForScrollView;
import com.garvizo.zyb.eventbus.ChangeTabEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertBabyFragment extends LinearLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener, CertBabyAdapter.OnListRemovedListener {
    public ListViewForScrollView listView;
    public TextView btnNamed;
    public GridviewViewForScrollView baby_grid_view;
    public TextView mark;
    public LinearLayout headLinearLayout;

    private static final int WC = -2;
    private static final int MP = -1;

    Activity activity;
    User user;

    private SQLiteDatabase db;
    View mMainView;
    public ScrollView tabBaby;
    public Button btn_tiaoguo, btnNext, btnBack;

    private ICertAction action;
    private CertActivity act;
    private CertBabyAdapter mAdapter;
    private List<CertBaby> babys;

    /**
     * The inflated layout is never added to this LinearLayout, so callers must place the view
     * returned here themselves.
     */
    public View getView() {
        return mMainView;
    }

    /**
     * The activity must be a CertActivity or the cast throws ClassCastException. ViewHolder has to
     * run before init because init hands listView and mark to the adapter, and the user has to be
     * read first because init's request uses its id.
     */
    public CertBabyFragment(Activity activity, ICertAction action) {
        super(activity);

        this.activity = activity;
        this.action = action;
        this.act = (CertActivity) activity;
        user = (User) SPUtil.readObject(act, "my_user");

        mMainView = LayoutInflater.from(activity).inflate(R.layout.fragment_cert_baby, null);
        ViewHolder(mMainView);

        init();
    }

    /**
     * Reloads the draft from storage, replacing whatever certVO held before; if nothing is stored,
     * a fresh CertInfoVO gets an empty baby list.
     */
    public void init() {
        CertActivity.certVO = (CertInfoVO) SPUtil.readObject(activity, "certVO");

        if (CertActivity.certVO == null) {
            CertActivity.certVO = new CertInfoVO();
            if (CertActivity.certVO.babys == null) {
                CertActivity.certVO.babys = new ArrayList<>();
            }
        }
        // A blank entry with sqe 1 gives the list one row to type into when the draft has no
        // babies.
        if (CertActivity.certVO.babys.size() == 0) {
            CertBaby certBaby = new CertBaby();
            certBaby.setName(null);
            certBaby.setSqe(1);
            CertActivity.certVO.babys.add(certBaby);
        }


        // The adapter gets the shared certVO.babys list, and the fragment registers itself so that
        // removals end in onRemoved refreshing the list.
        mAdapter = new CertBabyAdapter(CertActivity.certVO.babys, getContext(), mark);
        listView.setAdapter(mAdapter);
        mAdapter.setOnListRemovedListener(this);

        // The name suggestions arrive asynchronously, so the grid stays empty until the callback
        // runs, and a failed or unsuccessful call only shows a toast.
        action.listNameByUserid(user.getId()).enqueue(new Callback<BeanResult<List<String>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<String>>> call, Response<BeanResult<List<String>>> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws inside the try and ends in the same toast as an
                        // unsuccessful response; a null data list just leaves the grid without an
                        // adapter.
                        List<String> listring = response.body().data;
                        if (listring != null) {
                            gridViewAdapter = new BabyGridViewAdapter(activity, listring);
                            baby_grid_view.setAdapter(gridViewAdapter);
                            baby_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    // Toggles the tapped cell first, then passes whatever the grid
                                    // adapter now reports as its name to the list adapter.
                                    gridViewAdapter.changeState(position);
                                    mAdapter.setName(gridViewAdapter.getName());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "访问服务器失败，请联系客服",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, "访问服务器失败，请联系客服",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<String>>> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Next and skip behave identically here: both save, post tab 3 and set is_click[4]. Back
        // only posts tab 1, without saving.
        switch (v.getId()) {
            case R.id.btn_back:
                EventBus.getDefault().post(new ChangeTabEvent(1));
                break;
            case R.id.btn_next:
                // Saving before posting means the step that opens next reads a draft with the
                // blank names already removed.
                saveInfo();
                EventBus.getDefault().post(new ChangeTabEvent(3));
                CertActivity.is_click[4] = true;
                break;
            case R.id.btn_tiaoguo:
                saveInfo();
                EventBus.getDefault().post(new ChangeTabEvent(3));
                CertActivity.is_click[4] = true;
                break;
            case R.id.btn_named:
                Intent intent2 = new Intent(act, WebViewActivity.class);
                intent2.putExtra("data1", HelperApplication.selectMaster);//URL
                intent2.putExtra("data2", "宝宝起名");//标题
                act.startActivity(intent2);
                break;

            default:
                break;
        }
    }

    /**
     * Drops babies whose name is null or the empty string, then persists the shared draft. It always
     * returns true.
     */
    public Boolean saveInfo() {
        // Decrementing i after a removal keeps the element that shifted into slot i from being
        // skipped. With names [null, "", "A"], i stays at 0 through two removals and the list ends
        // as ["A"]. Names made only of spaces are kept.
        for (int i = 0; i < CertActivity.certVO.babys.size(); i++) {
            String name = CertActivity.certVO.babys.get(i).getName();
            if (name == null || name.equals("")) {
                CertActivity.certVO.babys.remove(i);
                i--;
            }
        }
        SPUtil.saveObject(activity, "certVO", CertActivity.certVO);
        return true;
    }

    /**
     * Called by the adapter after it removes a row, and by editInit after it swaps the adapter's
     * list.
     */
    @Override
    public void onRemoved() {
        //移除数据后告知界面变化
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {


    }

    /**
     * Assigned only once the name list arrives; the grid's click listener is set in the same step,
     * so the listener never sees it null.
     */
    private BabyGridViewAdapter gridViewAdapter;

    /**
     * Looks up the inflated layout's children into fields and routes all four buttons to onClick.
     */
    public void ViewHolder(View mMainView) {
        listView = (ListViewForScrollView) mMainView.findViewById(R.id.list_view);
        baby_grid_view = (GridviewViewForScrollView) mMainView.findViewById(R.id.baby_grid_view);
        mark = (TextView) mMainView.findViewById(R.id.mark);
        headLinearLayout = (LinearLayout) mMainView.findViewById(R.id.head_linearLayout);


        btnBack = (Button) mMainView.findViewById(R.id.btn_back);
        btnNext = (Button) mMainView.findViewById(R.id.btn_next);
        btn_tiaoguo = (Button) mMainView.findViewById(R.id.btn_tiaoguo);
        btnNamed = (TextView) mMainView.findViewById(R.id.btn_named);
        tabBaby = (ScrollView) mMainView.findViewById(R.id.tab_baby);


        btnNext.setOnClickListener(this);
        btn_tiaoguo.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNamed.setOnClickListener(this);
    }

    /**
     * Swaps the adapter's list for the one given and redraws through the listener that init
     * registered. The list passed in is changed in place when empty, and certVO.babys is not
     * reassigned here, so saveInfo still works on the draft list.
     */
    public void editInit(List<CertBaby> babys) {
        if (babys.size() == 0) {
            CertBaby certBaby = new CertBaby();
            certBaby.setName(null);
            certBaby.setSqe(1);
            babys.add(certBaby);
        }
        mAdapter.list = babys;
        mAdapter.mListener.onRemoved();
    }
}
