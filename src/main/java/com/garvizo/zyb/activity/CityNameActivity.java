/*
 * Lists the cities from findAllCity, sorted with PinyinComparator, with a letter header at the
 * start of each group, and offers the stored current city as a shortcut. Both the list and the
 * shortcut go through choose. choose posts the name as a CityNameEvent and also returns it as the
 * activity result, so EventBus subscribers and callers using startActivityForResult both learn the
 * choice.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.api.BeanResult;
import com.garvizo.util.PinyinComparator;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CitySortModel;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.eventbus.CityNameEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择城市：城市按拼音首字母分组排列，点选后发出 CityNameEvent（同城页据此换城市），
 * 并以 extra "data" 返回城市名。
 */
public class CityNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read by position in both the adapter and the item click handler, and refilled in place by
     * loadCities, so the adapter never needs a new list.
     */
    private final List<CitySortModel> mList = new ArrayList<CitySortModel>();
    private CityAdapter mAdapter;
    private TextView mCurrentCity;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_name);
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
        ImageView btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        mCurrentCity = (TextView) findViewById(R.id.tv_current_city);
        // Shows a fixed default city name when "city_name" has no stored value.
        mCurrentCity.setText(SPUtil.getString("city_name", "海口市"));
        mCurrentCity.setOnClickListener(this);
        mTip = (TextView) findViewById(R.id.tip);

        ListView listView = (ListView) findViewById(R.id.city_list_view);
        mAdapter = new CityAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(mList.get(position).getName());
            }
        });
        loadCities();
    }

    private void loadCities() {
        action.findAllCity().enqueue(new Callback<BeanResult<List<CitySortModel>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<CitySortModel>>> call, Response<BeanResult<List<CitySortModel>>> response) {
                // A failed status or missing body counts as no data. The list is cleared either
                // way, so such a response empties it and shows the tip.
                List<CitySortModel> list = response.isSuccessful() && response.body() != null ? response.body().data : null;
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                    // Sorting must come before notifyDataSetChanged, because getView decides
                    // headers by comparing each row with the previous one.
                    Collections.sort(mList, new PinyinComparator());
                }
                mAdapter.notifyDataSetChanged();
                mTip.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BeanResult<List<CitySortModel>>> call, Throwable t) {
                // A network failure keeps whatever was loaded before; the tip appears only if
                // nothing was.
                mTip.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                Toast.makeText(CityNameActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void choose(String cityName) {
        // An empty name, such as a blank current-city text, is ignored and the screen stays open.
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        EventBus.getDefault().post(new CityNameEvent(cityName));
        setResult(RESULT_OK, new Intent().putExtra("data", cityName));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.tv_current_city:
                choose(mCurrentCity.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    /** 城市列表，每组第一项上方显示首字母 */
    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CitySortModel getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so visibility and both texts are reset on every call, not
                // only when a row is inflated.
                convertView = LayoutInflater.from(CityNameActivity.this).inflate(R.layout.city_name_item, parent, false);
            }
            CitySortModel city = mList.get(position);
            TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
            String sort = city.getSortLetters();
            // For sort letters A, A, B, rows 0 and 2 show A and B, and row 1 hides its header. A
            // null letter always shows a header.
            boolean first = position == 0 || sort == null || !sort.equals(mList.get(position - 1).getSortLetters());
            letter.setVisibility(first ? View.VISIBLE : View.GONE);
            letter.setText(sort);
            ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getName());
            return convertView;
        }
    }
}
