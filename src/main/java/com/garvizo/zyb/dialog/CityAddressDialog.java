/*
 * Lets the user drill down a region hierarchy one level at a time and hands the chosen regions
 * back to RegionAddress2Activity. region holds the current level's options shown by the adapter,
 * and city collects the selected path. Each choice passed to setData either loads the next level's
 * children into region or, at count 3, returns city to the activity and closes.
 */
package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.Region;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.RegionAddress2Activity;
import com.garvizo.zyb.adapter.CityAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityAddressDialog extends Dialog implements AdapterView.OnItemSelectedListener, CityAddressAdapter.OnListRemovedListener {
    IAppAction action;
    ListView listView;
    private CityAddressAdapter mAdapter;
    private List<Region> city;
    /**
     * Null unless the context is a RegionAddress2Activity; setData's final step calls getData on
     * it.
     */
    private RegionAddress2Activity act;
    private List<Region> region;

    public CityAddressDialog(Context context) {
        super(context, R.style.dialog_style);
        if(context instanceof RegionAddress2Activity){
            act = (RegionAddress2Activity)context;
        }
        setCustomDialog();
    }


    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_city_address, null);
        // Calls the superclass directly because every setContentView variant is overridden with an
        // empty body, so calls to setContentView from outside have no effect.
        super.setContentView(mView);
        action = HelperApplication.createApp(IAppAction.class);
        init();

    }

    public void init(){
        // findViewById finds the list only because the content view was set just before init runs.
        listView = (ListView)findViewById(R.id.list_view);
        listView.setDivider(new ColorDrawable( Color.GRAY ));
        city = new ArrayList<>();
        region = new ArrayList<>();

        // Loads the top level by requesting the children of a fixed root code.
        loadData("000000000000");
    }

    public void initLoad(){
        // The adapter keeps this same region instance, so the later clear and add calls on region
        // show up after a refresh.
        mAdapter = new CityAddressAdapter(region, getContext(),this);
        listView.setAdapter(mAdapter);
        mAdapter.setOnListRemovedListener(this);
    }

    public void setData(Region info,int count){

        city.add(info);

        // If the caller passes counts 1, 2 and 3 for successive picks, the third call hands the
        // activity a city list of three regions, in the order they were picked.
        if(count == 3){
            //提交数据并返回上一页面
            act.getData(city);
            dismiss();
        }else{
            // Cleared before loading so the next level's children replace the current options
            // rather than join them.
            region.clear();
            loadData(info.code);
        }

    }

    public void loadData(String code){
        action.findRegionChildren(code).enqueue(new Callback<List<Region>>() {
            @Override
            public void onResponse(Call<List<Region>> call, Response<List<Region>> response) {
                // Exceptions while reading the response, such as a null body, are caught and
                // reported.
                try {
                    if (response.isSuccessful()) {

                        for(Region r : response.body()){
                            region.add(r);
                        }
                        // An empty city means this is the root-level load, so the adapter is
                        // created; later loads reuse it and only call its onRemoved.
                        if(city.size() == 0){
                            initLoad();
                        }else{
                            mAdapter.onRemoved();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "\u8054\u7f51\u5931\u8d25", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<Region>> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(act, "\u8054\u7f51\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
        });
    }




    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }

    @Override
    public void setContentView(View view) {

    }

    public void setOnPositiveListener(View.OnClickListener listener) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRemoved() {
        mAdapter.notifyDataSetChanged();
    }
}
