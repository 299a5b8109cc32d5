/*
 * Lets the user choose the hospital for a certificate application and keeps that choice in the
 * shared CertActivity.certVO, which is loaded from and saved to SPUtil under the key "certVO".
 * Construction inflates the layout, binds its views, and then either shows the saved unit or asks
 * the server for units near the best last known location, using 0.0, 0.0 when there is none. A
 * server result fills certVO.unit with its first unit, and a TopHospitalDialog picker lets the
 * user replace it with any valid unit from the same list. editInit copies the displayed texts back
 * into certVO.unit and persists them, and the next button posts a tab change event to move on.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.BccUnit;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.eventbus.CertInfoEvent;
import com.garvizo.zyb.eventbus.ChangeTabEvent;
import com.garvizo.zyb.view.TopHospitalDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A LinearLayout subclass that never adds its inflated layout to itself, so a host has to place
 * getView() on screen.
 */
public class CertHospitalFragment extends LinearLayout implements View.OnClickListener{

    private Activity activity;
    private ICertAction action;

    public View rootView;

    public TextView mark;
    public TextView hospital_name;
    public TextView hospital_phone;
    public ImageView btn_phone;
    public TextView hospital_address;
    public Button btn_next;
    public Button btn_back;
    public LinearLayout hospital_info;
    public ScrollView tab_hospital;

    /**
     * Last list returned by findUnitByDistance. It is null until the first successful response,
     * and the hospital_name click uses that null to choose between fetching and opening the
     * picker.
     */
    public List<BccUnit> bccUnitList;

    /**
     * Index of the unit picked in the dialog. It stays 0 until a pick, which matches the first
     * entry that selectUnit displays, and btn_next uses it to index bccUnitList.
     */
    private int HosI=0;
    private View mMainView;

    /**
     * Best last known location, captured once in init. It is null when no enabled provider has a
     * fix, and searches then use 0.0, 0.0.
     */
    Location location = null;
    public CertHospitalFragment(Activity activity,ICertAction action){
        super(activity);
        this.activity = activity;
        this.action = action;
        init();
    }

   public View getView(){
        return mMainView;
   }
    private void init(){
        // Inflated with no parent, so layout params from the root element are not applied. The
        // views must be bound before certVO is shown below.
        mMainView = LayoutInflater.from(activity).inflate(R.layout.fragment_cert_hospital,null);
        ViewHolder(mMainView);
        // Replaces the static certVO with the persisted copy, so in-memory state in CertActivity
        // is overwritten by what was last saved.
        CertActivity.certVO  = (CertInfoVO) SPUtil.readObject(activity,"certVO");
        location = getLocation(activity);
        if(CertActivity.certVO.unit!=null){
            hospital_name.setText(CertActivity.certVO.unit.name);
            hospital_address.setText(CertActivity.certVO.unit.address);
            hospital_phone.setText(CertActivity.certVO.unit.phone);
            btn_next.setVisibility(View.VISIBLE);
            // Passing the saved unit makes editInit re-save the texts just displayed, so the
            // stored record is rewritten with the same values.
            editInit(CertActivity.certVO.unit);
        }else{
            if(location==null){
                // With no fix, the search runs from 0.0, 0.0 and does not open the picker.
                selectUnit(0.0,0.0,false);
            }else {
                selectUnit(location.getLatitude(),location.getLongitude(),false);
            }
        }
    }
    private static Location getLocation(Context context) {
        // Most accurate last known location over all enabled providers
        LocationManager locationManager =
                (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A lower getAccuracy is a smaller error radius in meters, so the smaller one wins:
            // fixes of 12 m and 40 m keep the 12 m one. Providers with no fix are skipped, and if
            // every provider is skipped the result is null.
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        return bestLocation;
    }
    /**
     * Shows the picker for the given list. A pick whose vaild equals "1" copies its fields into
     * certVO.unit and the screen and remembers its index; any other pick keeps the dialog open and
     * shows a toast. Nothing is persisted here.
     */
    private void Dialog(List<BccUnit> bccUnitList){
        final TopHospitalDialog dialog = new TopHospitalDialog(activity, bccUnitList);
        dialog.show();
        dialog.itemBtn(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BccUnit bccUnit = (BccUnit) (adapterView.getAdapter()).getItem(i);
                if(!"1".equals(bccUnit.vaild)){
                    Toast.makeText(activity, "该医院暂未开通服务", Toast.LENGTH_LONG).show();;
                }else {
                    HosI = i;
                    // Relies on certVO.unit being non-null. In this class, a list reaches the
                    // picker only after selectUnit has created the unit.
                    CertActivity.certVO.unit.id = bccUnit.id;
                    CertActivity.certVO.unit.name = bccUnit.name;
                    CertActivity.certVO.unit.address = bccUnit.address;
                    CertActivity.certVO.unit.town = bccUnit.town;
                    CertActivity.certVO.unit.county = bccUnit.county;
                    CertActivity.certVO.unit.city = bccUnit.city;
                    CertActivity.certVO.unit.phone = bccUnit.phone;
                    hospital_name.setText(bccUnit.name);
                    hospital_phone.setText(bccUnit.phone);
                    hospital_address.setText(bccUnit.address);
                    dialog.dismiss();
                }
            }
        });
        //设置dialog的宽度
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width in pixels.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * EventBus calls this on the main thread for posted events. Only CertInfoEvent is handled, and
     * its unit acts only as the non-null gate in editInit, which saves the displayed texts.
     */
    public void onEventMainThread(Object event){
        if(event instanceof CertInfoEvent){
            CertInfoEvent certInfoEvent= (CertInfoEvent) event;
            editInit(certInfoEvent.getUnit());
        }
    }
    /**
     * findUnitByDistance receives longitude first, then latitude. On success the first entry
     * always overwrites certVO.unit and the displayed fields, replacing any earlier pick, and
     * is_select also opens the picker. An empty list makes get(0) throw, and the catch logs it
     * and shows a toast.
     */
    public void selectUnit(Double lat,Double lng, final boolean is_select){
        action.findUnitByDistance(lng, lat).enqueue(new Callback<BeanResult<List<BccUnit>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<BccUnit>>> call, Response<BeanResult<List<BccUnit>>> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        LogUtil.i(response.body().toString());
                        // A code of -1 shows the server's msg and leaves certVO untouched.
                        if(response.body().code == -1){
                            Toast.makeText(activity, response.body().msg, Toast.LENGTH_LONG).show();
                        }else {
                            // Creates the unit on the first search so that the copies below have a
                            // target.
                            if (CertActivity.certVO.unit == null) {
                                CertActivity.certVO.unit = new BccUnit();
                            }
                            // Kept so that later hospital_name and btn_next clicks reuse the list
                            // without a new request.
                            bccUnitList = response.body().data;
                                CertActivity.certVO.unit.id = bccUnitList.get(0).id;
                                CertActivity.certVO.unit.name = bccUnitList.get(0).name;
                                CertActivity.certVO.unit.address = bccUnitList.get(0).address;
                                CertActivity.certVO.unit.town = bccUnitList.get(0).town;
                                CertActivity.certVO.unit.county = bccUnitList.get(0).county;
                                CertActivity.certVO.unit.city = bccUnitList.get(0).city;
                                CertActivity.certVO.unit.phone = bccUnitList.get(0).phone;
                                hospital_name.setText(bccUnitList.get(0).name);
                                hospital_phone.setText(bccUnitList.get(0).phone);
                                hospital_address.setText(bccUnitList.get(0).address);
                            if(is_select) {
                                Dialog(bccUnitList);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "获取医院信息失败", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<BeanResult<List<BccUnit>>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "网络连接失败",  Toast.LENGTH_LONG).show();;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the four views that ViewHolder registers.
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button posts tab 3 and btn_next posts tab 5; the receivers decide what
                // those tabs are.
                EventBus.getDefault().post(new ChangeTabEvent(3));
                break;
            case R.id.btn_phone:
                // Dials only when a phone text is shown. Otherwise it shows a non-cancelable alert
                // with a single confirm button that just dismisses it.
                if(!hospital_phone.getText().toString().isEmpty()){
                    AndroidUtils.callPhone(activity, hospital_phone.getText().toString(), "医院电话");
                }else{
                    final MyAlertDialog dialog1 = new MyAlertDialog(activity, false, "确认", null, null, "请扫描告知函上的医院二维码！");
                    dialog1.setOnPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.setCancelable(false);
                    dialog1.show();
                }
                break;
            case R.id.hospital_name:
                // With no list yet, this click only fetches and shows the nearest unit without the
                // picker. Once the list exists, the next click opens the picker.
                if(bccUnitList==null){
                    if(location==null){
                        selectUnit(0.0,0.0,false);
                    }else{
                        selectUnit(location.getLatitude(),location.getLongitude(),false);
                    }
                }else{
                    Dialog(bccUnitList);
                }

                break;
            case R.id.btn_next:
                // The picked entry only gates editInit, which saves the displayed texts. An empty
                // hospital name blocks moving on and shows a toast instead.
                if(bccUnitList!=null)editInit(bccUnitList.get(HosI));

                if(!hospital_name.getText().toString().equals("")){
                    EventBus.getDefault().post(new ChangeTabEvent(5));
                    // Records in CertActivity's shared is_click array that this step was passed.
                    CertActivity.is_click[0] = true;
                }else {
                    Toast.makeText(activity, "请扫描告知函上的医院二维码！",  Toast.LENGTH_LONG).show();;
                }
                break;
        }
    }

    /**
     * Any non-null unit triggers the save, and its fields are not read. The on-screen name, phone
     * and address go into certVO.unit, whose id, town, county and city keep the values set
     * elsewhere. The whole certVO is then persisted under "certVO", so init can restore it.
     */
    public void editInit(BccUnit unit){

        if (unit!=null) {
            CertActivity.certVO.unit.name = hospital_name.getText().toString();
            CertActivity.certVO.unit.phone = hospital_phone.getText().toString();
            CertActivity.certVO.unit.address = hospital_address.getText().toString();
            SPUtil.saveObject(activity,"certVO",CertActivity.certVO);
        }
    }

    /**
     * Binds the views by id and makes this class the click listener for the next, phone, back and
     * name views. init calls it first because every later step writes to these views.
     */
    public void ViewHolder(View v) {
        mark = (TextView) v.findViewById(R.id.mark);
        hospital_name = (TextView) v.findViewById(R.id.hospital_name);
        hospital_phone = (TextView) v.findViewById(R.id.hospital_phone);
        btn_phone = (ImageView) v.findViewById(R.id.btn_phone);
        hospital_address = (TextView) v.findViewById(R.id.hospital_address);

        btn_next = (Button) v.findViewById(R.id.btn_next);
        btn_back = (Button) v.findViewById(R.id.btn_back);
        hospital_info = (LinearLayout) v.findViewById(R.id.hospital_info);
        tab_hospital = (ScrollView) v.findViewById(R.id.tab_hospital);

        btn_next.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        hospital_name.setOnClickListener(this);
    }
}
