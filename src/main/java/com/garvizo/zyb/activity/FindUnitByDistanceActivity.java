/*
 * Lists vaccination units near the location stored in SPUtil ("location_lat" and "location_lng", 0
 * when missing), for the child id passed in the intent extra "data". findUnitByDistance loads the
 * full list once through Retrofit into myList and its adapter. Each text change in the search box
 * then builds a filtered copy of myList and swaps in a new adapter. The search box shows a
 * magnifier on the left, plus a clear icon on the right while it has text; tapping that icon
 * empties the box.
 */
package com.garvizo.zyb.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.UnitVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.FindUnitAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindUnitByDistanceActivity extends FragmentActivity implements TextWatcher, View.OnClickListener {
    private ListView mListView;
    ICertAction action;
    /**
     * Holds the full server list, and is null until the reply arrives. Filtering always starts
     * from it, so deleting the search text brings back every unit.
     */
    List<UnitVO> myList;
    String address;
    String childrenId;
    FindUnitAdapter bccUnitAdapter;
    private TextView tv_title;
    private ImageView btn_pre;
    private ImageView btn_home;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private AutoCompleteTextView searchText;
    private double mLat;
    private double mLng;
    String newText;
    private String keyWord = "";
    private ProgressDialog progDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_unit_by_distance_activity);
        mLat = SPUtil.getFloat("location_lat", 0);
        mLng = SPUtil.getFloat("location_lng", 0);
        initView();
        action = HelperApplication.createApp(ICertAction.class);
        childrenId = getIntent().getStringExtra("data");
        // Must be found before listview() and before any text change, since both use it.
        mListView = (ListView) findViewById(R.id.listView);
        setUpMap();
        listview();
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        findUnitByDistance();
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsUtils.onPageStart(this, "切换接种单位");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsUtils.onPageEnd(this, "切换接种单位");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void listview() {
        mListView.setVisibility(View.VISIBLE);
        mListView.setTextFilterEnabled(true);
    }

    private void findUnitByDistance() {
        // Retrofit's enqueue delivers the callback on the main thread, so the list can be set
        // directly. A failed HTTP status or null data leaves the list as it was.
        action.vaccinefindUnitByDistance(mLat, mLng, childrenId).enqueue(new Callback<BeanResult<List<UnitVO>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<UnitVO>>> call, Response<BeanResult<List<UnitVO>>> response) {
                if (response.isSuccessful()) {
                    if (response.body().data != null) {
                        myList = response.body().data;
                        // The empty last argument is the search keyword, meaning the list is
                        // unfiltered.
                        bccUnitAdapter = new FindUnitAdapter(FindUnitByDistanceActivity.this, myList, action, childrenId, "");
                        mListView.setAdapter(bccUnitAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<UnitVO>>> call, Throwable t) {
                t.printStackTrace();
                // Network or parsing failures show the throwable's message in a long toast.
                Toast.makeText(FindUnitByDistanceActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setUpMap() {
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        searchText.setHint("输入搜索防疫站");
        searchText.addTextChangedListener(this);
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable, which onTextChanged sets only while
                // there is text.
                Drawable drawable = searchText.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Checks whether the tap lands on the clear icon, for example width 600,
                // paddingRight 20 and icon 40 clear the box for x > 540. Returning false keeps
                // normal cursor and keyboard handling.
                if (event.getX() > searchText.getWidth() - searchText.getPaddingRight() - drawable.getIntrinsicWidth())
                    searchText.setText("");
                return false;
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The trimmed text is the filter key, so surrounding spaces are ignored.
        newText = s.toString().trim();
        if (newText.equals("")) {
            // With no text there is no right drawable, so the touch handler ignores taps.
            Drawable cancle = getResources().getDrawable(R.mipmap.fangdajin);
            cancle.setBounds(0, 0, cancle.getMinimumWidth(),
                    cancle.getMinimumHeight());
            searchText.setCompoundDrawables(cancle, null, null, null);
        } else {
            // 设置删除图标
            Drawable cancle = getResources().getDrawable(R.mipmap.v_close_bnt);
            cancle.setBounds(0, 0, cancle.getMinimumWidth(),
                    cancle.getMinimumHeight());
            Drawable left = getResources().getDrawable(R.mipmap.fangdajin);
            left.setBounds(0, 0, left.getMinimumWidth(),
                    left.getMinimumHeight());
            searchText.setCompoundDrawables(left, null, cancle, null);
        }
        // Matching is a case-sensitive substring test on the name. An empty key matches every
        // unit, since contains("") is true.
        List<UnitVO> sousuoList = new ArrayList<>();
        // 列表尚未加载时不做过滤
        if (myList != null) {
            for (int i =0; i < myList.size(); i++){
                if (myList.get(i).name.contains(newText)){
                    sousuoList.add(myList.get(i));
                }
            }
        }
        // A new adapter is built on every keystroke and given the typed text as its last argument.
        bccUnitAdapter = new FindUnitAdapter(FindUnitByDistanceActivity.this, sousuoList, action, childrenId, newText);
        mListView.setAdapter(bccUnitAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled; it closes the screen.
            case R.id.btn_pre:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置接种单位");
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        // The right-hand text button and the home and phone buttons are hidden; only back is
        // active.
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        navTopBtnRight.setVisibility(View.GONE);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
    }
}
