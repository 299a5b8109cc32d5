/*
 * Lets the user pick a region by drilling down one level at a time: starting from the code in
 * extra data1, it loads that region's children from the server into a list, and each tap records
 * the chosen region and loads its children in its place. After as many taps as extra data2 asks
 * for, the recorded picks become a RegionAddress whose fields depend on the starting code,
 * returned as RESULT_OK under the extra data. The same region list object is handed to the adapter
 * once and then cleared and refilled for each level.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.Region;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.RegionAddress;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.CityAddress3Adapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionAddress3Activity extends BaseActivity implements AdapterView.OnItemSelectedListener, CityAddress3Adapter.OnListRemovedListener {

    @BindView(R.id.btn_pre)
    ImageView btn_pre;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.btn_home)
    ImageView btn_home;
    ListView listView;
    private CityAddress3Adapter mAdapter;
    /**
     * Children of the current level, in list order; onItemClick indexes into it by position, and
     * the adapter is built on this same list object.
     */
    List<Region> region;
    /**
     * Regions picked so far, one per tap, in tap order; setData maps them to address fields by
     * index.
     */
    private List<Region> city;
    RegionAddress ra;
    IAppAction action;
    /**
     * Starting parent code from extra data1; setData also uses it to choose how picks map onto
     * address fields.
     */
    String initCode;
    /**
     * Number of taps required, from extra data2; -1 marks a missing extra.
     */
    int count;
    /**
     * Taps made so far; setData builds the result when this reaches count.
     */
    private int mcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_address3);
        ButterKnife.bind(this);
        action=HelperApplication.createApp(IAppAction.class);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(new ColorDrawable(Color.GRAY));//设置分隔线颜色
        tv_title.setText("选择地区");
        city = new ArrayList<Region>();
        region = new ArrayList<Region>();
        Intent intent = getIntent();
        if (intent != null) {
            initCode = intent.getStringExtra("data1");
            count = intent.getIntExtra("data2", -1);
            if (count == -1) {
                Toast.makeText(this,"参数错误",Toast.LENGTH_LONG).show();
                finish();
            }
            // Without a starting code no request is made and the list stays empty.
            if(initCode != null){
                loadData(initCode);
            }
        } else {
            Toast.makeText(this,"参数错误",Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void loadData(String code){
        action.findRegionChildren(code).enqueue(new Callback<List<Region>>() {
            @Override
            public void onResponse(Call<List<Region>> call, Response<List<Region>> response) {
                boolean b = response.isSuccessful();
                try {
                    if(b){
                        // A null body throws here and is caught below with the same failure toast.
                        for (Region r : response.body()) {
                            region.add(r);
                        }
                        // No picks yet means this is the first level, so the adapter and click
                        // listener are created once; on later levels they already exist and only
                        // need to hear that the list changed.
                        if (city.size() == 0) {
                            initLoad();
                        } else {
                            // The adapter's removed-listener is this activity, registered in
                            // initLoad; its onRemoved below refreshes the list view.
                            mAdapter.onRemoved();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Region>> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(getApplicationContext(), "联网失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.btn_pre, R.id.btn_phone, R.id.btn_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                //点击主页按钮
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Hands the region list object to the adapter; setData later clears and refills that same
     * object rather than replacing it.
     */
    public void initLoad() {
        mAdapter = new CityAddress3Adapter(region, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setData(region.get(position), position);
            }
        });
        mAdapter.setOnListRemovedListener(this);
    }

    /**
     * Records one pick; page is not read. Until count picks exist it moves one level down; once
     * count is reached, the mapping depends on initCode, e.g. initCode "0" with count 3 and picks
     * A, B, C gives prov A.code, city B.code, county C.code and fullAddr "ABC".
     */
    public void setData(Region info, int page) {
        mcount++;
        city.add(info);
        if (mcount == count) {
            ra = new RegionAddress();
            // Starting at code 0 needs at least three picks, since indexes 0 to 2 are read; when
            // the second pick's code is 469000000000 its name is left out of fullAddr.
            if ("0".equals(initCode)) {
                ra.prov = city.get(0).code;
                ra.city = city.get(1).code;
                ra.county = city.get(2).code;
                if("469000000000".equals(ra.city)){
                    ra.fullAddr = city.get(0).name + city.get(2).name;
                }else{
                    ra.fullAddr = city.get(0).name + city.get(1).name + city.get(2).name;
                }
            } else if("460000000000".equals(initCode)){
                ra.city = city.get(0).code;
                ra.county = city.get(1).code;
                ra.fullAddr = "海南省" +city.get(0).name + city.get(1).name;
            } else {
                // Any other start stores the first pick as town; with two or more picks it is also
                // stored as prov and the second as city, and a third pick fills county. fullAddr
                // joins every pick's name without separators.
                ra.town = city.get(0).code;
                if(city.size() != 1) {
                    ra.prov = city.get(0).code;
                    ra.city = city.get(1).code;
                    if (city.size() > 2) {
                        ra.county = city.get(2).code;
                    }
                }
                StringBuffer stringBuffer = new StringBuffer();
                for (int i=0;i<city.size();i++) {
                    stringBuffer.append(city.get(i).name);
                }
                ra.fullAddr = stringBuffer.toString();
            }
            Intent intent = new Intent();
            intent.putExtra("data", ra);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The request is asynchronous, so the next level's children fill region only when the
            // response arrives.
            region.clear();
            loadData(info.code);
        }
    }

    /**
     * Callback registered in initLoad; redraws the list view from the adapter's current data.
     */
    @Override
    public void onRemoved() {
        mAdapter.notifyDataSetChanged();
    }
}
