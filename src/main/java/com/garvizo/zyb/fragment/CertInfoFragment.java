/*
 * Shows the stored certificate application in a read-only form and submits it to the server. The
 * constructor inflates a layout, binds its views, and fills the mother, father, home address,
 * hospital and baby-name sections from the static CertActivity.certVO. Pressing submit, or calling
 * checkCertStatus when the server status is "1" or "8", runs save. save copies certVO, the stored
 * user and, when present, archParents into a CertInfoIosVO and sends it through ICertAction.save.
 * On success it packs fee and address data into an ExpressVO, opens PayActivity and finishes the
 * host. getData is a second route to PayActivity: it calls IwjwAction.createBridge first.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.action.api.IwjwAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.util.Utils;
import com.garvizo.vo.ArchParents;
import com.garvizo.vo.CertInfoIosVO;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.vo.CertIosSaveReturnVO;
import com.garvizo.vo.ExpressVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.PayActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.eventbus.ChangeTabEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Although this class is a LinearLayout, nothing here adds mMainView to it. Callers take the
 * content from getView and place it themselves.
 */
public class CertInfoFragment extends LinearLayout implements View.OnClickListener {



    /**
     * Formats a Date as eight digits (year, month, day) with no separators. save declares a local
     * with the same pattern that shadows this field.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat validdateSdf = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Pattern for birthdays on screen: year, month and day, each followed by its Chinese unit
     * character.
     */
    SimpleDateFormat birthdaySdf = new SimpleDateFormat("yyyy年MM月dd日");

    private int status = 1;
    private String token = null;

    /**
     * All of these stay null until ViewHolder assigns them from mMainView.
     */
    public TextView motherName,motherGender,motherBirthday,motherEthnic,motherAddress,motherIdcard,
    motherHouseAddress,fatherName,fatherGender,fatherBirthday,fatherEthnic,fatherAddress,fatherIdcard,
            fatherHouseAddress,address,hospitalName,hospitalPhone,hospitalAddress,mother_huji_address,
            father_huji_address;
    //多胎布局
    public LinearLayout babyLinearLayout;
    public TextView textView2,textView3,textView8,textView6,
            textView9,textView10,textView,faceText;
    public Button btnSubmit,btnBack;
    public ScrollView tabInfo;
    private ICertAction action;
    Activity activity;
    View mMainView;
    private byte[] faceBytes;
    /**
     * The same object as activity, cast to CertActivity. The constructor throws ClassCastException
     * if the host is any other Activity.
     */
    private CertActivity act;
    /**
     * Read from shared preferences under "my_user". The constructor, initBabies and save use it
     * without a null check, so it must be stored before this view is built.
     */
    private User user;
    private IwjwAction maction;
    /**
     * When non-null, save takes the delivery address and ToParents from here instead of from
     * certVO.info.
     */
    ArchParents archParents;
    private double similar;
    private IAppAction appAction;
    /**
     * The host must be a CertActivity whose static certVO already holds info, unit and babys.
     * Every init method reads them during construction.
     */
    public CertInfoFragment(Activity context, ICertAction action,IAppAction appAction, ArchParents marchParents,IwjwAction maction) {
        super(context);

        this.activity = context;
        this.action = action;
        this.maction = maction;
        // The field starts as null, so a null argument leaves it null.
        if(marchParents != null ){
            archParents = marchParents;
        }
        this.appAction = appAction;
        act = (CertActivity)context;
        user = (User) SPUtil.readObject(act,"my_user");

        // With a null root the inflated tree is not attached to anything, and the root's layout_*
        // attributes are ignored. The tree is reachable only through getView.
        mMainView = LayoutInflater.from(context).inflate(R.layout.fragment_cert_info, null);
        // The views must be looked up before the init methods below run, since those methods write into
        // them.
        ViewHolder(mMainView);
        // "0".equals is null-safe. Any other faceStatus, including null, leaves faceText visible.
        if("0".equals(user.getFaceStatus())){
            faceText.setVisibility(GONE);
        }
        //母亲信息
        initMother();
        //父亲信息
        initFather();
        //常住地址
        initHomeAddress();
        //医院
        initHospital();
        //多胎宝宝起名
        initBabies();

    }

    /**
     * Returns the inflated tree, not this LinearLayout. Callers must add it to their own
     * container.
     */
    public View getView() {
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons get this listener in ViewHolder. Back posts ChangeTabEvent(4) to the
        // default EventBus for a subscriber to handle. Submit calls save directly, without
        // checkCertStatus.
        switch (v.getId()) {
            case R.id.btn_back: {
                EventBus.getDefault().post(new ChangeTabEvent(4));
                break;
            }
            case R.id.btn_submit: {
                save();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable wait dialog and asks the server for the status of the record with
     * info.getId(). Only "1" or "8" lets the submission go on: the dialog is closed first because
     * save opens its own. Every other status shows an alert, and nothing is sent.
     */
    public void checkCertStatus(){
        final WaitProgressDialog dialog = new WaitProgressDialog(act,"正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();
        action.findOneStatus(CertActivity.certVO.info.getId())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try{
                            if (response.isSuccessful()) {
                                String status = response.body();
                                // "1".equals(status) also handles a null body, which falls through
                                // to the alert branch.
                                if ("1".equals(status)||"8".equals(status)) {
                                    WaitProgressDialog.closeDialog(dialog);
                                    save();
                                }else{
                                    // One-button alert. The positive listener only dismisses it,
                                    // and setCancelable(false) keeps it up until that button is
                                    // pressed.
                                    final MyAlertDialog alertDialog = new MyAlertDialog(act,false, "确认", null, null, "医院正在审核或已经审核完毕，请联系医院进行修改");
                                    WaitProgressDialog.closeDialog(dialog);
                                    alertDialog.setOnPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();

                                }
                            } else {
                                WaitProgressDialog.closeDialog(dialog);
                                Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
                            }

                        }catch (Exception e){
                            WaitProgressDialog.closeDialog(dialog);
                            Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {

                        WaitProgressDialog.closeDialog(dialog);
                        throwable.printStackTrace();
                        Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();


                    }
                });
    }
    private void setInfo(){
        motherName.setText(act.certVO.info.getMotherName());
        motherBirthday.setText(birthdaySdf.format(act.certVO.info.getMotherBirthday()));
        motherEthnic.setText(act.certVO.info.getMotherEthnicity());
        motherAddress.setText(act.certVO.info.getMotherAddress());
        motherIdcard.setText(act.certVO.info.getMotherIdcard());
        motherHouseAddress.setText(act.certVO.info.getMotherHouseholdAddress());
        //父亲信息
        fatherName.setText(act.certVO.info.getFatherName());
        fatherBirthday.setText(birthdaySdf.format(act.certVO.info.getFatherBirthday()));
        fatherEthnic.setText(act.certVO.info.getFatherEthnicity());
        fatherAddress.setText(act.certVO.info.getFatherAddress());
        fatherIdcard.setText(act.certVO.info.getFatherIdcard());
        fatherHouseAddress.setText(act.certVO.info.getFatherAddress());
        //常住地址
        address.setText(act.certVO.info.getHomeAddress());
        //医院
        hospitalName.setText(act.certVO.unit.name);
        hospitalAddress.setText(act.certVO.unit.address);
        hospitalPhone.setText(act.certVO.unit.phone);

    }

    /**
     * Reads certVO through the static CertActivity.certVO and through act; both name the same
     * field. The mother birthday is formatted without a check, so it must be non-null here.
     */
    public void initMother(){
        //母亲信息
        motherName.setText(CertActivity.certVO.info.getMotherName());
        motherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getMotherBirthday()));
        motherEthnic.setText(CertActivity.certVO.info.getMotherEthnicity());
        motherAddress.setText(CertActivity.certVO.info.getMotherAddress());
        motherIdcard.setText(CertActivity.certVO.info.getMotherIdcard());
        motherHouseAddress.setText(CertActivity.certVO.info.getMotherAddress());
        // If the household address is null, this view keeps whatever text the layout gave it.
        if (act.certVO.info.getMotherHouseholdAddress() != null) {
            mother_huji_address.setText(act.certVO.info.getMotherHouseholdAddress());
        }
    }
    /**
     * An empty father name means no father is recorded, and every father view shows "--". A null
     * name is not equal to "", so it takes the first branch.
     */
    public void initFather(){
        String father = CertActivity.certVO.info.getFatherName();
        if(!"".equals(father)){
            //父亲信息
            fatherName.setText(CertActivity.certVO.info.getFatherName());
            // A recorded father may still lack a birthday. That case shows "--" instead of passing
            // null to the formatter.
            if(CertActivity.certVO.info.getFatherBirthday() != null){
                fatherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getFatherBirthday()));
            }else{
                fatherBirthday.setText("--");
            }
            fatherEthnic.setText(CertActivity.certVO.info.getFatherEthnicity());
            fatherAddress.setText(CertActivity.certVO.info.getFatherAddress());
            fatherIdcard.setText(CertActivity.certVO.info.getFatherIdcard());
            fatherHouseAddress.setText(CertActivity.certVO.info.getFatherAddress());
        }else{
            fatherName.setText("--");
            fatherBirthday.setText("--");
            fatherEthnic.setText("--");
            fatherAddress.setText("--");
            fatherIdcard.setText("--");
            fatherHouseAddress.setText("--");
        }
        // Checked apart from the name test above, so a household address is shown even when the
        // father name is empty.
        if (act.certVO.info.getFatherHouseholdAddress() != null) {
            father_huji_address.setText(act.certVO.info.getFatherHouseholdAddress());
        }

    }
    public void initHomeAddress(){
        //常住地
        if (act.certVO.info != null) {
            address.setText(act.certVO.info.getHomeAddress());

        }
    }

    /**
     * Whether unit.name is null decides all three hospital views together. unit itself must be
     * non-null, or this throws.
     */
    private void initHospital(){
        //所属医院
        if (act.certVO.unit.name != null) {
            hospitalName.setText(act.certVO.unit.name);
            hospitalAddress.setText(act.certVO.unit.address);
            hospitalPhone.setText(act.certVO.unit.phone);
        }
    }

    /**
     * First writes a sequence number into each baby of the shared certVO, starting from 1 (three
     * babies get 1, 2, 3). Then it rebuilds the name rows from scratch.
     */
    public void initBabies(){
        if(act.certVO.babys.size() != 0){
            for (int i = 0 ;i < act.certVO.babys.size();i ++){
                act.certVO.babys.get(i).setSqe(i+1);
            }
        }

        //宝宝信息
        babyLinearLayout.removeAllViews();
        String text = "暂未想好";
        boolean isqiming = true;
        // With no babies, a single placeholder row is shown. It has no click listener and skips
        // setApplyUser below.
        if(act.certVO.babys.size() == 0){
            LinearLayout linearLayout = new LinearLayout(act);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(act);
            TextView name = new TextView(act);
            title.setPadding(0, Utils.dip2px(act,8),0, Utils.dip2px(act,8));
            title.setText("宝宝姓名：");
            name.setText(text);
            linearLayout.addView(title);
            linearLayout.addView(name);
            babyLinearLayout.addView(linearLayout);
        }else{
            for (int i = 0;i<act.certVO.babys.size();i++){
                isqiming = true;
                LinearLayout linearLayout = new LinearLayout(act);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView title = new TextView(act);
                TextView name = new TextView(act);
                title.setPadding(0, Utils.dip2px(act,8),0, Utils.dip2px(act,8));
                title.setText("宝宝姓名：");
                // A null or empty name shows the placeholder text and keeps isqiming true. Only a
                // non-empty name is displayed.
                if (act.certVO.babys.get(i).getName() == null){
                    name.setText(text);
                } else {
                    if(act.certVO.babys.get(i).getName().equals("")){
                        name.setText(text);
                    }else{
                        isqiming = false;
                        name.setText(act.certVO.babys.get(i).getName());
                    }
                }
                linearLayout.addView(title);
                linearLayout.addView(name);
                // isqiming is reset to true for each row, so only a row whose baby has a name gets
                // no naming page. This copy is needed because the listener can only capture an
                // effectively final local.
                boolean nameIsQiming = isqiming;

                // For an unnamed baby, a tap opens WebViewActivity with
                // HelperApplication.selectMaster under "data1" and a title under "data2". For a
                // named baby the listener builds no Intent and does nothing.
                name.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = null;
                        if(nameIsQiming){
                            i = new Intent(activity,WebViewActivity.class);
                            i.putExtra("data1",HelperApplication.selectMaster);
                            i.putExtra("data2","宝宝起名");
                        }
                        if (i != null) {
                            activity.startActivity(i);
                        }

                    }
                });

                babyLinearLayout.addView(linearLayout);
            }
            // save later sends info.getApplyUser() as the update user. That value is the current
            // user's id only after this branch has run, that is, when there is at least one baby.
            act.certVO.info.setApplyUser(user.getId());

        }
    }

    /**
     * certVO is read through CertActivity.certVO as well as through act, so it is one static
     * field, and this replaces it for every reader. The views already filled are not redrawn;
     * initMother to initBabies must be run again to show the new data.
     */
    public void setData(CertInfoVO vo){
        act.certVO = vo;
    }

    /**
     * The only check is that the mother name is non-null. Otherwise a toast is shown and nothing
     * is sent. Apart from that, the request is built field by field from certVO.info, user and
     * archParents, and sent asynchronously. The wait dialog is closed on every callback path.
     */
    public void save(){
        CertInfoIosVO certInfoIosVO = new CertInfoIosVO();
        if(act.certVO.info.getMotherName() == null){
            Toast.makeText(act,"请填写完整资料",Toast.LENGTH_LONG).show();
        } else {



            final WaitProgressDialog dialog = new WaitProgressDialog(act,"正在加载中", R.drawable.animation_wait_progress);
            dialog.setCancelable(false);
            dialog.show();
            //证件实体
            CertInfoIosVO certInfo = new CertInfoIosVO();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Any value other than "1", null included, is set to "0" on the shared certVO.info
            // itself, not on the outgoing object.
            if(!"1".equals(act.certVO.info.getIspay())) {
                act.certVO.info.setIspay("0");
            }


            certInfo.setMotherName(act.certVO.info.getMotherName());
            certInfo.setPrintTime(act.certVO.info.getPrintTime());
            certInfo.setMotherEthnicity(act.certVO.info.getMotherEthnicity());
            certInfo.setMotherAuthority(act.certVO.info.getMotherAuthority());
            // The mother validity dates are sent as their toString() text. A null date leaves the
            // field unset.
            if(act.certVO.info.getMotherValiddateBegin() != null) {
                certInfo.setMotherValiddateBegin(act.certVO.info.getMotherValiddateBegin().toString());
            }
            if(act.certVO.info.getMotherValiddateEnd() != null) {
                certInfo.setMotherValiddateEnd(act.certVO.info.getMotherValiddateEnd().toString());
            }
            certInfo.setMotherPhotoFront(act.certVO.info.getMotherPhotoFront());
            certInfo.setMotherPhotoBack(act.certVO.info.getMotherPhotoBack());
            certInfo.setMotherIdcardPhoto(act.certVO.info.getMotherIdcardPhoto());
            certInfo.setMotherFacePhoto(act.certVO.info.getMotherFacePhoto());
            //户籍地址
            certInfo.setMotherHouseholdAddress(act.certVO.info.getMotherHouseholdAddress());
            certInfo.setFatherEthnicity(act.certVO.info.getFatherEthnicity());
            // Father dates go through the local yyyyMMdd format, and only when present. A missing
            // one stays unset rather than causing a failure.
            if(act.certVO.info.getFatherBirthday() != null) {
                certInfo.setFatherBirthday(sdf.format(act.certVO.info.getFatherBirthday()));
            }
            if(act.certVO.info.getFatherValiddateBegin() != null) {
                certInfo.setFatherValiddateBegin(sdf.format(act.certVO.info.getFatherValiddateBegin()));
            }
            if(act.certVO.info.getFatherValiddateEnd() != null) {
                certInfo.setFatherValiddateEnd(sdf.format(act.certVO.info.getFatherValiddateEnd()));
            }
            certInfo.setFatherPhotoFront(act.certVO.info.getFatherPhotoFront());
            certInfo.setFatherIdcard(act.certVO.info.getFatherIdcard());
            certInfo.setFatherPhotoBack(act.certVO.info.getFatherPhotoBack());
            certInfo.setFatherIdcardPhoto(act.certVO.info.getFatherIdcardPhoto());
            certInfo.setFatherFacePhoto(act.certVO.info.getFatherFacePhoto());
            certInfo.setFatherAddress(act.certVO.info.getFatherAddress());
            certInfo.setFatherAuthority(act.certVO.info.getFatherAuthority());
            //户籍地址
            certInfo.setFatherHouseholdAddress(act.certVO.info.getFatherHouseholdAddress());

            certInfo.setToBcs(act.certVO.info.getToBcs());
            certInfo.setMotherAddress(act.certVO.info.getMotherAddress());

            // Each id and name is appended with a trailing comma. Ids 11 and 12 give "11,12,"
            // before trimming. A null name is appended as the text "null".
            StringBuffer ids = new StringBuffer();
            StringBuffer names = new StringBuffer();
            for (int i = 0; i < act.certVO.babys.size(); i++) {
                ids.append((act.certVO.babys.get(i).getId()) + ",");
                names.append((act.certVO.babys.get(i).getName()) + ",");
            }
            // The guard keeps substring(0, -1) from being called on an empty buffer. With no
            // babies, ChilrenId and Babys stay unset.
            if(act.certVO.babys.size() != 0){
                // 去掉末尾的逗号
                certInfo.setChilrenId(ids.substring(0,ids.length()-1));
                certInfo.setBabys(names.substring(0,names.length()-1));
            }
            certInfo.setMotherPic(act.certVO.info.getMotherPic());
            certInfo.setFatherPic(act.certVO.info.getFatherPic());
            if("".equals(act.certVO.info.getFatherName())){
                certInfo.setBccStatus("1");
            }

            // In both branches ExpressTown is set twice, and the later value is the one sent. Here
            // that is the residence town; in the else branch it is info.getExpressTown().
            // ToParents is set only in this branch.
            if(archParents != null){
                certInfo.setExpressAddress(archParents.getMotherResidenceAddress());
                certInfo.setExpressTown(archParents.getMotherHouseholdAddr());
                // Joins the village name and the remaining address into one string with no
                // separator.
                certInfo.setExpressAddr(archParents.getMotherResidenceVillageName()+archParents.getMotherResidenceAddr());
                certInfo.setExpressAddress(archParents.getMotherResidenceAddress());
                certInfo.setExpressCity(archParents.getMotherResidenceCity());
                certInfo.setExpressCounty(archParents.getMotherResidenceCounty());
                certInfo.setExpressProv(archParents.getMotherResidenceProv());
                certInfo.setExpressTown(archParents.getMotherResidenceTown());
                certInfo.setHomeVillage(act.certVO.info.getHomeVillage());
                certInfo.setToParents(archParents.getId());
            } else {
                certInfo.setExpressAddress(act.certVO.info.getExpressAddress());
                certInfo.setExpressTown(act.certVO.info.getMotherHouseholdAddr());
                certInfo.setExpressAddr(act.certVO.info.getExpressAddr());
                certInfo.setExpressAddress(act.certVO.info.getExpressAddress());
                certInfo.setExpressCity(act.certVO.info.getExpressCity());
                certInfo.setExpressCounty(act.certVO.info.getExpressCounty());
                certInfo.setExpressProv(act.certVO.info.getExpressProv());
                certInfo.setExpressTown(act.certVO.info.getExpressTown());
                certInfo.setHomeVillage(act.certVO.info.getHomeVillage());
            }

            certInfo.setMotherIdcard(act.certVO.info.getMotherIdcard());
            //用户手机号

            certInfo.setScustMobile(user.getMobile());
            //申请日期

            certInfo.setApplyTime(sdf.format(new Date()));
            //更新时间

            certInfo.setUpdateTime(sdf.format(new Date()));
            //更新人

            certInfo.setUpdateUser(act.certVO.info.getApplyUser());

            certInfo.setScontactor(user.getName());

            certInfo.setFatherHouseholdProv(act.certVO.info.getFatherHouseholdProv());
            certInfo.setFatherHouseholdCity(act.certVO.info.getFatherHouseholdCity());
            certInfo.setFatherHouseholdCounty(act.certVO.info.getFatherHouseholdCounty());
            certInfo.setFatherHouseholdTown(act.certVO.info.getFatherHouseholdTown());
            certInfo.setFatherHouseholdVillage(act.certVO.info.getFatherHouseholdVillage());
            certInfo.setFatherHouseholdAddr(act.certVO.info.getFatherHouseholdAddr());
            certInfo.setMotherHouseholdProv(act.certVO.info.getMotherHouseholdProv());
            certInfo.setMotherHouseholdCity(act.certVO.info.getMotherHouseholdCity());
            certInfo.setMotherHouseholdCounty(act.certVO.info.getMotherHouseholdCounty());
            certInfo.setMotherHouseholdTown(act.certVO.info.getMotherHouseholdTown());
            certInfo.setMotherHouseholdVillage(act.certVO.info.getMotherHouseholdVillage());
            certInfo.setMotherHouseholdAddr(act.certVO.info.getMotherHouseholdAddr());
            certInfo.setHomeAddr(act.certVO.info.getHomeAddr());
            certInfo.setHomeAddress(act.certVO.info.getHomeAddress());
            certInfo.setHomeCity(act.certVO.info.getHomeCity());
            certInfo.setHomeCounty(act.certVO.info.getHomeCounty());
            certInfo.setHomeProv(act.certVO.info.getHomeProv());
            certInfo.setHomeTown(act.certVO.info.getHomeTown());
            certInfo.setHomeVillage(act.certVO.info.getHomeVillage());
            certInfo.setWriteTime(act.certVO.info.getWriteTime());
            certInfo.setReceiveTime(act.certVO.info.getReceiveTime());
            certInfo.setApplyUser(user.getId());
            certInfo.setFatherName(act.certVO.info.getFatherName());
            certInfo.setMotherPic(act.certVO.info.getMotherPic());
            certInfo.setFatherPic(act.certVO.info.getFatherPic());
            // certVO.getUnit() must be non-null here.
            certInfo.setUnit(act.certVO.getUnit().getId());

            certInfo.setId(act.certVO.info.getId());


            // BccStatus is sent as "1" on every submission, so the earlier assignment that depends
            // on the father name has no effect on the result.
            certInfo.setBccStatus("1");



        // The mother birthday is formatted only when present, as eight digits like the father
        // dates.
        if(act.certVO.info.getMotherBirthday() != null) {
            certInfo.setMotherBirthday(sdf.format(act.certVO.info.getMotherBirthday()));
        }
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // views, toasts and dialogs directly.
        action.save(certInfo)
                    .enqueue(new Callback<BeanResult<CertIosSaveReturnVO>>() {
                        @Override
                        public void onResponse(Call<BeanResult<CertIosSaveReturnVO>> call, Response<BeanResult<CertIosSaveReturnVO>> response) {
                            try{
                                // For an unsuccessful HTTP response the body is null, so reading
                                // r.code throws. The catch below then reports a generic failure.
                                BeanResult<CertIosSaveReturnVO> r = response.body();

                                // Zero and positive codes count as success. A negative code shows
                                // the server's msg.
                                if (r.code>=0) {
                                    // 保存成功，跳转支付
                                    ExpressVO vo = new ExpressVO();
                                    vo.expressVaild = SPUtil.getString("expressVaild","");
                                    CertIosSaveReturnVO info = r.data;
                                    // certId and id both take the id returned by the server.
                                    vo.certId = info.id;
                                    vo.id = r.data.id;
                                    vo.unitCity = act.certVO.unit.city;
                                    vo.unitCount = act.certVO.unit.county;
                                    vo.unitTown = act.certVO.unit.town;
                                    // The hospital views are refreshed from unit and then read
                                    // back. A null unit field therefore reaches the ExpressVO as
                                    // an empty string, because setText(null) shows empty text.
                                    hospitalName.setText(act.certVO.unit.name);
                                    hospitalAddress.setText(act.certVO.unit.address);
                                    hospitalPhone.setText(act.certVO.unit.phone);
                                    vo.unitName = hospitalName.getText().toString();
                                    vo.unitAddress = hospitalAddress.getText().toString();
                                    vo.unitPhone = hospitalPhone.getText().toString();
                                    // The region fields are filled from the home address, while
                                    // expressAddress and expressAddr come from the express fields
                                    // of info.
                                    vo.expressProv = act.certVO.info.getHomeProv();
                                    vo.expressCity = act.certVO.info.getHomeCity();
                                    vo.expressCounty = act.certVO.info.getHomeCounty();
                                    vo.expressTown = act.certVO.info.getHomeTown();
                                    vo.fee = info.fee;
                                    vo.otherFee = info.otherFee;
                                    vo.expressFee = info.expressFee;
                                    vo.expressAddress=act.certVO.info.getExpressAddress();
                                    vo.expressAddr = act.certVO.info.getExpressAddr();
                                    vo.expressTownName = act.expressTownName;
                                    vo.expressRegionName = act.expressRegionName;
                                    vo.babyCount = act.certVO.babys.size();
                                    vo.motherName = act.certVO.info.getMotherName();
                                    vo.fatherName = act.certVO.info.getFatherName();

                                    WaitProgressDialog.closeDialog(dialog);


                                    // PayActivity receives the ExpressVO under "data". Finishing
                                    // the host means Back from payment does not return here.
                                    Intent intent = new Intent(act,  PayActivity.class);
                                    intent.putExtra("data",vo);
                                    act.startActivity(intent);
                                    act.finish();


                                }else {
                                    WaitProgressDialog.closeDialog(dialog);
                                    Toast.makeText(act, "申请失败:" + r.msg, Toast.LENGTH_LONG).show();

                                }

                            }catch (Exception e){
                                WaitProgressDialog.closeDialog(dialog);
                                Toast.makeText(act, "申请失败", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<BeanResult<CertIosSaveReturnVO>> call, Throwable throwable) {


                            WaitProgressDialog.closeDialog(dialog);
                            throwable.printStackTrace();
                            Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();

                        }
                    });



        }

    }


    // 创建桥梁，成功后跳转支付
    public void getData(ArchParents archParents, String parentsId, ExpressVO vo, String certId){

        maction.createBridge(certId,"5fb75490-a4ce-4129-94f8-df66153996ed",parentsId,archParents).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try{
                    if (response.isSuccessful()) {
                        Result r = response.body();
                        if (r.code == 1) {
                            // Clears the static flag on CertActivity before leaving, so later
                            // readers of it see that the bridge call succeeded.
                            CertActivity.isCreateBridge = false;

                            Intent intent = new Intent(activity, PayActivity.class);
                            // Unlike save, this path passes certId under "parentsId" and the
                            // ExpressVO under "data1".
                            intent.putExtra("parentsId",certId);
                            intent.putExtra("data1",vo);
                            act.startActivity(intent);
                            act.finish();

                        } else {
                            Toast.makeText(act,r.msg,Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(act, "申请失败", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(act, "申请失败", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {

                throwable.printStackTrace();
                Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Shows a non-cancelable success alert. Confirming dismisses it, starts MainActivity through
     * HelperApplication.start with 0, and finishes the host.
     */
    protected void SuccessDialog() {

        final MyAlertDialog dialog = new MyAlertDialog(act,false, "确认", null, "申请成功", "请等待医院审核，大约1-7个工作日，请关注办证进度！");
        dialog.setOnPositiveListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HelperApplication.start(act, MainActivity.class,0);
                act.finish();

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Binds each field to its view in the inflated layout, and registers this object as the click
     * listener for both buttons; that is how onClick receives them. findViewById returns null for
     * an id not in this layout, and the two setOnClickListener calls would then throw.
     */
    public void ViewHolder(View view) {
        textView2 = (TextView) view.findViewById(R.id.textView2);
        faceText = (TextView) view.findViewById(R.id.face_text);
        babyLinearLayout = (LinearLayout) view.findViewById(R.id.baby_linearLayout);
        textView3 = (TextView) view.findViewById(R.id.textView3);
        motherName = (TextView) view.findViewById(R.id.mother_name);
        motherGender = (TextView) view.findViewById(R.id.mother_gender);
        motherBirthday = (TextView) view.findViewById(R.id.mother_birthday);
        motherEthnic = (TextView) view.findViewById(R.id.mother_ethnic);
        motherAddress = (TextView) view.findViewById(R.id.mother_address);
        motherIdcard = (TextView) view.findViewById(R.id.mother_idcard);
        mother_huji_address = (TextView) view.findViewById(R.id.mother_huji_address);
        father_huji_address = (TextView) view.findViewById(R.id.father_huji_address);
        motherHouseAddress = (TextView) view.findViewById(R.id.mother_house_address);
        fatherName = (TextView) view.findViewById(R.id.father_name);
        fatherGender = (TextView) view.findViewById(R.id.father_gender);
        fatherBirthday = (TextView) view.findViewById(R.id.father_birthday);
        fatherEthnic = (TextView) view.findViewById(R.id.father_ethnic);
        fatherAddress = (TextView) view.findViewById(R.id.father_address);
        fatherIdcard = (TextView) view.findViewById(R.id.father_idcard);
        textView10 = (TextView) view.findViewById(R.id.textView10);
        fatherHouseAddress = (TextView) view.findViewById(R.id.father_house_address);
        textView8 = (TextView) view.findViewById(R.id.textView8);
        address = (TextView) view.findViewById(R.id.address);
        textView6 = (TextView) view.findViewById(R.id.textView6);
        textView = (TextView) view.findViewById(R.id.textView);
        hospitalName = (TextView) view.findViewById(R.id.hospital_name);
        hospitalPhone = (TextView) view.findViewById(R.id.hospital_phone);
        textView9 = (TextView) view.findViewById(R.id.textView9);
        hospitalAddress = (TextView) view.findViewById(R.id.hospital_address);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        tabInfo = (ScrollView) view.findViewById(R.id.tab_info);

        btnSubmit.setOnClickListener(this);
        btnBack.setOnClickListener(this);


    }
}
