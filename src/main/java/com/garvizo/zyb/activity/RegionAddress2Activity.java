/*
 * Edits a stored address: the starting intent carries a RegionAddress whose province, city and
 * county codes are resolved on the server into Region objects, which are shown as space-separated
 * names next to the editable street text. The city row opens CityAddressDialog, and getData
 * replaces the region list with a new selection. Saving builds a fresh RegionAddress from the
 * first three regions and the street text and returns it as RESULT_OK under the extra data.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.Region;
import com.garvizo.vo.RegionAddress;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CityAddressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionAddress2Activity extends BaseActivity{

    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.btn_select)
    Button btnSelect;

    /**
     * Address received in the intent extra data; save replaces it with a newly built one before
     * returning it.
     */
    RegionAddress ra;
    @BindView(R.id.btn_city)
    RelativeLayout btnCity;
    IAppAction action;
    /**
     * Regions in province, city, county order; save reads indexes 0 to 2 by that order, so
     * whatever fills this list must keep it.
     */
    List<Region> region;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_address2);
        ButterKnife.bind(this);
        action=HelperApplication.createApp(IAppAction.class);
        initView();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    private void initView(){
        if (getIntent()!=null){
            // Starts empty, so save sees size 0 rather than null when no address came in or the
            // lookup has not finished.
            region=new ArrayList<Region>();
            ra=getIntent().getParcelableExtra("data");
            if(ra!=null){
                action.findCity(ra.prov,ra.city,ra.county).enqueue(new Callback<List<Region>>() {
                    @Override
                    public void onResponse(Call<List<Region>> call, Response<List<Region>> response) {
                        if(response.isSuccessful()){
                            try {
                                String address="";
                                // A null body throws here and lands in the catch below, which
                                // shows the unknown-error toast.
                                for (Region r : response.body()) {
                                    // Each name is followed by a space, so names A, B, C show as
                                    // "A B C " with a trailing space.
                                    address+=r.name+" ";
                                    region.add(r);
                                }
                                city.setText(address);
                                etAddr.setText(ra.addr);
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(RegionAddress2Activity.this, "发生未知错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<Region>> call, Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(RegionAddress2Activity.this, "联网失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @OnClick({R.id.btn_select, R.id.btn_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                save();
                break;
            case R.id.btn_city:
                showInfo();
                break;
        }
    }

    /**
     * Builds the result with no separators: regions named A, B, C with street D give fullAddr
     * "ABCD". With fewer than three regions it only shows a toast, and the activity still finishes
     * with RESULT_OK carrying ra unchanged, which is the incoming address, or null if none came.
     */
    public  void save(){
        // province, city and county are all needed to build the address
        if (region!=null && region.size()>=3){
            ra=new RegionAddress();
            ra.prov=region.get(0).code;
            ra.city=region.get(1).code;
            ra.county=region.get(2).code;
            ra.addr=etAddr.getText().toString();
            ra.fullAddr=region.get(0).name+region.get(1).name+region.get(2).name+ra.addr;
        }else{
            Toast.makeText(RegionAddress2Activity.this, "发生未知错误", Toast.LENGTH_LONG).show();
        }
        Intent intent=new Intent();
        intent.putExtra("data",ra);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Sizes the dialog window to the full default display width and height before showing it; the
     * positive-button handler set here only dismisses the dialog.
     */
    public void showInfo() {
        final CityAddressDialog dialog = new CityAddressDialog(this);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces the region list reference with data, so a later save reads this list in its order;
     * the label is rebuilt the same way as in initView, with a trailing space.
     */
    public void getData(List<Region> data){
        region=data;
        String cityStr="";
        for (Region r : region) {
            cityStr+=r.name+" ";
        }
        city.setText(cityStr);
    }
}
