/*
 * Builds the home-address step of a multi-tab certificate form from five cascading region spinners
 * (province, city, county, town, village) and a free-text detail field. The data lives in the
 * static CertActivity.certVO, which is loaded from and saved back to SPUtil under "certVO".
 * Picking an item in one spinner triggers loadData for the next level, an asynchronous
 * findRegionChildren request whose callback refills that level's adapter. When the form opens, the
 * count field drives a restore chain: each level's saved code is selected in turn, and that
 * selection triggers the next level's load. saveInfo checks every level, builds the home and
 * express address strings and persists them before the Next button moves to the next tab.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.CertInfo;
import com.garvizo.orm.Region;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.eventbus.ChangeTabEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertHomeAddressFragment extends LinearLayout implements View.OnClickListener {

    /**
     * The inflated tree has no parent and is never added to this LinearLayout, so callers must
     * display getView(); the layout itself stays empty.
     */
    private View mMainView;

    Activity activity;
    /**
     * This is the same object as activity. The constructor's cast throws ClassCastException for
     * any Activity that is not a CertActivity.
     */
    CertActivity act;

    public Spinner spProv;

    public Spinner spCity;

    public TextView textView15;

    public TextView tv_bodadianh;

    public Spinner spCounty;

    public Spinner spTown;

    public Spinner spVillage;

    public EditText etAddr;

    public Button btnBack;

    public Button btnNext;

    WaitProgressDialog waitDialog;
    public ScrollView tabInfo;

    /**
     * All five spinners share one listener, which tells the levels apart by comparing the firing
     * spinner's adapter with these fields.
     */
    ArrayAdapter<Region> mProvAdapter;
    ArrayAdapter<Region> mCityAdapter;
    ArrayAdapter<Region> mCountyAdapter;
    ArrayAdapter<Region> mTownAdapter;
    ArrayAdapter<Region> mVillageAdapter;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    private SQLiteDatabase db;

    /**
     * Supplies findRegionChildren, the only source of spinner contents.
     */
    private IAppAction action;


    /**
     * The order matters: ViewHolder binds the widgets that initView attaches adapters to, and init
     * then fills those widgets and starts the first region request.
     */
    public CertHomeAddressFragment(Activity activity, IAppAction action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        this.act = (CertActivity) activity;
        mMainView = LayoutInflater.from(activity).inflate(R.layout.fragment_cert_home_address, null);
        ViewHolder(mMainView);
        initView();
        init();
    }

    public void init() {
        // Replaces the shared static certVO with the stored copy, so edits not yet saved are
        // dropped. The literal string "null" in the stored detail address is shown as an empty
        // field.
        CertActivity.certVO = (CertInfoVO) SPUtil.readObject(activity, "certVO");
        count = 1;
        etAddr.setText("null".equals(CertActivity.certVO.info.getHomeAddr()) ? null : CertActivity.certVO.info.getHomeAddr());
        editInit(CertActivity.certVO.info);
    }

    public View getView() {
        return mMainView;
    }


    private void initView() {

        // Every level uses the same item and dropdown layouts. Each list starts empty until
        // loadData fills it.
        mProvAdapter = new ArrayAdapter<Region>(activity, R.layout.region_spinner_item);
        // 加载选择省市下拉列表
        mProvAdapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);


        spProv.setAdapter(mProvAdapter);
        spProv.setOnItemSelectedListener(selectedListener);


        mCityAdapter = new ArrayAdapter<Region>(activity, R.layout.region_spinner_item);
        // 加载选择省市下拉列表
        mCityAdapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);


        spCity.setAdapter(mCityAdapter);
        spCity.setOnItemSelectedListener(selectedListener);

        mCountyAdapter = new ArrayAdapter<Region>(activity, R.layout.region_spinner_item);
        // 加载选择省市下拉列表
        mCountyAdapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);

        spCounty.setAdapter(mCountyAdapter);
        spCounty.setOnItemSelectedListener(selectedListener);

        mTownAdapter = new ArrayAdapter<Region>(activity, R.layout.region_spinner_item);
        mTownAdapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);
        spTown.setAdapter(mTownAdapter);
        spTown.setOnItemSelectedListener(selectedListener);

        mVillageAdapter = new ArrayAdapter<Region>(activity, R.layout.region_spinner_item);
        // 加载选择省市下拉列表
        mVillageAdapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);


        spVillage.setAdapter(mVillageAdapter);
        spVillage.setOnItemSelectedListener(selectedListener);

    }

    /**
     * 用医院所在地址补全未填写的居住地址
     */
    public void updateHospitalAddress(String hospital_city, String hospital_county, String hospital_town) {
        // Resetting count re-arms the restore chain, and only fields that are still null take the
        // hospital values. The province reload starts only when the village is unset, and
        // onItemSelected then walks down through the saved codes. If a village is already stored,
        // nothing reloads and the filled-in codes are not shown.
        count = 1;
        if (CertActivity.certVO.info.getHomeProv() == null) {
            CertActivity.certVO.info.setHomeProv("460000000000");
        }
        if (CertActivity.certVO.info.getHomeCity() == null) {
            CertActivity.certVO.info.setHomeCity(hospital_city);
        }
        if (CertActivity.certVO.info.getHomeCounty() == null) {
            CertActivity.certVO.info.setHomeCounty(hospital_county);
        }
        if (CertActivity.certVO.info.getHomeTown() == null) {
            CertActivity.certVO.info.setHomeTown(hospital_town);
        }
        if (CertActivity.certVO.info.getHomeVillage() == null) {
            loadData(spProv, "000000000000", "460000000000");
        }
    }

    /**
     * Restore progress: 1 means the next province selection restores the saved city, 2 means city
     * to county, 3 county to town and 4 town to village. Each step advances only if the saved
     * child code is non-null. For example, with a saved city and county but no town, count goes
     * 1→2→3. The county selection then finds count 3 with a null town, falls through, loads towns
     * for the selected county and clears the village list.
     */
    private int count = 0;

    /**
     * 下拉选择
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

            // The adapter identifies which level fired. region.code becomes the parent code for
            // the next level.
            ArrayAdapter<Region> spAdapter = (ArrayAdapter<Region>) parent.getAdapter();
            Region region = spAdapter.getItem(position);
            String parentCode = region.code;

            if (spAdapter.equals(mProvAdapter)) {
                // The restore branch uses the saved province code as parent, not the selected
                // item's code, so the city list follows the stored data even if the province
                // default did not match.
                if (count == 1 && CertActivity.certVO.info.getHomeCity() != null) {
                    count += 1;
                    loadData(spCity, CertActivity.certVO.info.getHomeProv(), CertActivity.certVO.info.getHomeCity());
                } else {
                    // On the user path, an empty code (the placeholder) clears the child list
                    // instead of requesting it. All deeper levels are cleared in every case so no
                    // child of the previous parent stays visible.
                    if (parentCode != null && !"".equals(parentCode)) {
                        loadData(spCity, parentCode);
                    } else {
                        loadData(spCity, null);
                    }
                    loadData(spCounty, null);
                    loadData(spTown, null);
                    loadData(spVillage, null);
                }

            } else if (spAdapter.equals(mCityAdapter)) {
                if (count == 2 && CertActivity.certVO.info.getHomeCounty() != null) {
                    count += 1;
                    loadData(spCounty, CertActivity.certVO.info.getHomeCity(), CertActivity.certVO.info.getHomeCounty());
                } else {
                    if (parentCode != null && !"".equals(parentCode)) {
                        loadData(spCounty, parentCode);
                    } else {
                        loadData(spCounty, null);
                    }
                    loadData(spTown, null);
                    loadData(spVillage, null);
                }

            } else if (spAdapter.equals(mCountyAdapter)) {
                if (count == 3 && CertActivity.certVO.info.getHomeTown() != null) {
                    count += 1;
                    loadData(spTown, CertActivity.certVO.info.getHomeCounty(), CertActivity.certVO.info.getHomeTown());
                } else {
                    if (parentCode != null && !"".equals(parentCode)) {
                        loadData(spTown, parentCode);
                    } else {
                        loadData(spTown, null);
                    }
                    loadData(spVillage, null);
                }
            } else if (spAdapter.equals(mTownAdapter)) {
                // The village is the last level, so there is nothing deeper to clear here.
                if (count == 4 && CertActivity.certVO.info.getHomeVillage() != null) {
                    count += 1;
                    loadData(spVillage, CertActivity.certVO.info.getHomeTown(), CertActivity.certVO.info.getHomeVillage());
                } else {
                    if (parentCode != null && !"".equals(parentCode)) {
                        loadData(spVillage, parentCode);
                    } else {
                        loadData(spVillage, null);
                    }
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * 加载数据到下拉选择数据源
     */
    private void loadData(final Spinner spinner, String parentCode, final String... defautValue) {
        // A null parentCode clears the list synchronously. Otherwise the list is replaced later,
        // inside the callback. Only defautValue[0] is used, as the code to select once loaded.
        final ArrayAdapter<Region> adapter = (ArrayAdapter<Region>) spinner.getAdapter();
        if (parentCode != null) {
            Call<List<Region>> cc = action.findRegionChildren(parentCode);
            cc.enqueue(new Callback<List<Region>>() {
                @Override
                public void onResponse(Call<List<Region>> call, Response<List<Region>> response) {
                    // The first response of any level closes the wait dialog shown by editInit.
                    WaitProgressDialog.closeDialog(waitDialog);
                    if (response.isSuccessful()) {
                        try {
                            // This placeholder has an empty code, and its label depends on the
                            // target level.
                            Region region = new Region();
                            region.code = "";
                            if (spinner.equals(spCity)) {
                                region.name = "==地级市、直辖区==";
                            } else if (spinner.equals(spCounty)) {
                                region.name = "======区、县======";
                            } else if (spinner.equals(spTown)) {
                                region.name = "=====街道、镇=====";
                            } else if (spinner.equals(spVillage)) {
                                region.name = "==居委会、村委会==";
                            }
                            // Non-province lists start with a placeholder whose code is empty.
                            // saveInfo rejects that code, which forces a real choice. The province
                            // list is cleared without adding one.
                            if (!spinner.equals(spProv)) {
                                // Moves the spinner to position 0 before the refill, which is
                                // where the placeholder lands.
                                spinner.setSelection(0);
                                adapter.clear();
                                adapter.add(region);
                            } else {
                                adapter.clear();
                            }
                            adapter.addAll(response.body());
                            adapter.notifyDataSetChanged();
                            // Selects the first item whose code equals defautValue[0]. A null
                            // saved code arrives as a one-element array holding null and matches
                            // nothing, because equals(null) is false. A match fires
                            // onItemSelected, which continues the restore chain.
                            if (defautValue != null && defautValue.length > 0) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    Region _region = adapter.getItem(i);
                                    if (_region.code.equals(defautValue[0])) {
                                        spinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ignore) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Region>> call, Throwable t) {
                    // Failure closes the dialog and prints the trace. The spinner keeps its
                    // previous list.
                    WaitProgressDialog.closeDialog(waitDialog);

                    t.printStackTrace();
                }
            });
        } else {
            // Clearing here makes getSelectedItem return null, so saveInfo skips this level.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                // Back goes to tab 2. Next goes to tab 4, but only after saveInfo passes.
                EventBus.getDefault().post(new ChangeTabEvent(2));
                break;

            case R.id.btn_next:
                if (saveInfo()) {
                    EventBus.getDefault().post(new ChangeTabEvent(4));
                }
                // This flag is set whether or not saveInfo succeeded.
                CertActivity.is_click[1] = true;
                break;

            case R.id.tv_bodadianh:
                AndroidUtils.callPhone(activity, "12345", "政府服务电话");
                break;

            default:
                break;
        }

    }

    /**
     * Walks the levels from the top down. The first level whose selected item has a null or empty
     * code shows a toast and returns false. A level with no selected item at all is skipped
     * without error. Levels above a failing one have already been written to certVO, and
     * expressRegionName has been rebuilt up to that point.
     */
    public Boolean saveInfo() {
        String expAddress = "";
        String homeAddress = "";

        // 省
        act.expressRegionName = "";
        Region provRegion = (Region) spProv.getSelectedItem();
        if (provRegion != null) {
            if (provRegion.code == null || "".equals(provRegion.code)) {
                Toast.makeText(act, "请选择省份、直辖市", Toast.LENGTH_LONG).show();
                return false;
            } else {
                CertActivity.certVO.info.setHomeProv(provRegion.code);
                CertActivity.certVO.info.setExpressProv(provRegion.code);
                homeAddress += provRegion.name;
                // The province name always goes into homeAddress but enters expressRegionName only
                // for this one code.
                if ("460000000000".equals(provRegion.code)) {
                    act.expressRegionName += provRegion.name;
                }
            }
        }

        // 市
        Region region = (Region) spCity.getSelectedItem();
        if (region != null) {
            if (region.code == null || "".equals(region.code)) {
                Toast.makeText(act, "请选择地级市、直辖区", Toast.LENGTH_LONG).show();
                return false;
            } else {
                CertActivity.certVO.info.setHomeCity(region.code);
                CertActivity.certVO.info.setExpressCity(region.code);
                // For this city code the code is still stored, but its name is left out of both
                // strings.
                if (!"469000000000".equals(region.code)) {
                    homeAddress += region.name;
                }
                if (!"469000000000".equals(region.code)) {
                    act.expressRegionName += region.name;
                }
            }
        }

        // 县、区
        Region region1 = (Region) spCounty.getSelectedItem();
        if (region1 != null) {
            if (region1.code == null || "".equals(region1.code)) {
                Toast.makeText(act, "请选择区、县", Toast.LENGTH_LONG).show();
                return false;
            } else {
                CertActivity.certVO.info.setHomeCounty(region1.code);
                CertActivity.certVO.info.setExpressCounty(region1.code);
                homeAddress += region1.name;
                // The county name is appended to the express region, while the town below replaces
                // expressTownName instead of being appended.
                act.expressRegionName += region1.name;
            }
        }

        // 镇、街道
        Region region2 = (Region) spTown.getSelectedItem();
        if (region2 != null) {
            if (region2.code == null || "".equals(region2.code)) {
                Toast.makeText(act, "请选择街道、镇", Toast.LENGTH_LONG).show();
                return false;
            } else {
                CertActivity.certVO.info.setHomeTown(region2.code);
                CertActivity.certVO.info.setExpressTown(region2.code);
                homeAddress += region2.name;
                act.expressTownName = region2.name;
            }
        }

        // 居委会、村委会
        Region region3 = (Region) spVillage.getSelectedItem();
        if (region3 != null) {
            if (region3.code == null || "".equals(region3.code)) {
                Toast.makeText(act, "请选择居委会、村委会", Toast.LENGTH_LONG).show();
                return false;
            } else {
                // The village has no express code field. Its name instead starts expAddress.
                CertActivity.certVO.info.setHomeVillage(region3.code);
                homeAddress += region3.name;
                expAddress += region3.name;
            }
        }

        // Nothing is persisted unless the detail text is non-empty. For example, with names P, C
        // (code 469000000000), D, T, V and detail "12号", homeAddress becomes "PDTV12号" and
        // expAddress "V12号".
        if (!TextUtils.isEmpty(etAddr.getText())) {
            CertActivity.certVO.info.setHomeAddr(etAddr.getText().toString());
            CertActivity.certVO.info.setExpressAddr(etAddr.getText().toString());
            homeAddress += etAddr.getText().toString();
            expAddress += etAddr.getText().toString();

            // 居住地
            CertActivity.certVO.info.setHomeAddress(homeAddress);
            // 配送地
            CertActivity.certVO.info.setExpressAddress(homeAddress);
            // The express codes are copied from the home codes again. ExpressAddr is then
            // overwritten with expAddress (village name plus detail), replacing the bare detail
            // set above.
            CertActivity.certVO.info.setExpressProv(CertActivity.certVO.info.getHomeProv());
            CertActivity.certVO.info.setExpressCity(CertActivity.certVO.info.getHomeCity());
            CertActivity.certVO.info.setExpressCounty(CertActivity.certVO.info.getHomeCounty());
            CertActivity.certVO.info.setExpressTown(CertActivity.certVO.info.getHomeTown());
            CertActivity.certVO.info.setExpressAddr(expAddress);
            CertActivity.certVO.info.setExpressAddress(CertActivity.certVO.info.getHomeAddress());

            // Persisted under the key that init reads back.
            SPUtil.saveObject(activity, "certVO", CertActivity.certVO);

            return true;
        } else {
            Toast.makeText(act, "请输入小区、门牌号等具体地址", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public CertInfo getData() {
        // This is the shared static object, so caller changes reach what saveInfo later writes.
        return CertActivity.certVO.info;
    }


    /**
     * A null certInfo ends the activity. Otherwise a wait dialog that cannot be cancelled stays up
     * until a region request completes.
     */
    public void editInit(final CertInfo certInfo) {
        // Only the parameter's nullness is checked, while the fields read come from
        // CertActivity.certVO.info.
        if (certInfo != null) {
            waitDialog = new WaitProgressDialog(activity, "正在加载中", R.drawable.animation_wait_progress);
            waitDialog.setCancelable(false);
            waitDialog.show();
            count = 1;
            if (CertActivity.certVO.info.getHomeAddr() != null && !CertActivity.certVO.info.getHomeAddr().equals("null")) {
                etAddr.setText(CertActivity.certVO.info.getHomeAddr());
            }

            // Loading the province list from the root code with the saved province as default
            // starts the cascade. The count reset above lets each level restore its saved child.
            loadData(spProv, "000000000000", CertActivity.certVO.info.getHomeProv());
        } else {
            Toast.makeText(act, "发生未知错误，请联系客服", Toast.LENGTH_LONG).show();
            act.finish();
        }
    }

    public void ViewHolder(View mView) {

        spProv = (Spinner) mView.findViewById(R.id.sp_prov);
        spCity = (Spinner) mView.findViewById(R.id.sp_city);

        textView15 = (TextView) mView.findViewById(R.id.textView15);

        tv_bodadianh = (TextView) mView.findViewById(R.id.tv_bodadianh);

        spCounty = (Spinner) mView.findViewById(R.id.sp_county);

        spTown = (Spinner) mView.findViewById(R.id.sp_town);

        spVillage = (Spinner) mView.findViewById(R.id.sp_village);

        etAddr = (EditText) mView.findViewById(R.id.et_addr);

        btnBack = (Button) mView.findViewById(R.id.btn_back);

        btnNext = (Button) mView.findViewById(R.id.btn_next);

        tabInfo = (ScrollView) mView.findViewById(R.id.tab_info);

        // All three click targets go to onClick, which branches on view id.
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        tv_bodadianh.setOnClickListener(this);

        SpannableString styledText = new SpannableString("不确定自己所在的居委会？拨打12345热线帮您解决！");
        // Indices 14 to 19 cover the five hotline digits "12345" in the prompt text.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2300")), 14, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_bodadianh.setText(styledText);


    }

}
