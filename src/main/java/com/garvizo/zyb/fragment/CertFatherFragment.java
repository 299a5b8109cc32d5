/*
 * Drives the father step of a multi-step certification form as a LinearLayout that inflates its
 * own layout, which callers fetch with getView. The form reads and writes the static
 * CertActivity.certVO, and copies into the static CertMotherFragment.archParents that the mother
 * step also uses. Scanning an ID card starts an activity through the host; getFather then sends
 * the image to the idcard OCR call, and loadIdcard fills certVO and the views. Next runs saveInfo
 * to validate and persist, then a liveness check whose result getFaceid passes to imageVerify. On
 * verification, getData looks up the parent record and either switches tabs or opens
 * CertInfoActivity.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.CertInfo;
import com.garvizo.util.IdcardUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.util.Utils;
import com.garvizo.vo.AppFaceVerifyVO;
import com.garvizo.vo.ArchParents;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.vo.IdcardReq;
import com.garvizo.vo.IdcardResp;
import com.garvizo.vo.RegionAddress;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.CertInfoActivity;
import com.garvizo.zyb.activity.IDCardScanActivity;
import com.garvizo.zyb.activity.IdcardCaptureLowActivity;
import com.garvizo.zyb.activity.RegionAddress3Activity;
import com.garvizo.zyb.dialog.IdcardFailDialog;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.eventbus.ChangeTabEvent;
import com.garvizo.zyb.view.DanqinActionSheetDialog;
import com.garvizo.zyb.view.IdCardtDialog;
import com.megvii.livenesslib.LivenessActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 父亲信息
 */

public class CertFatherFragment extends LinearLayout implements View.OnClickListener
{
    /**
     * Service whose idcard, saveFaceVerify and findParent calls are run asynchronously with
     * enqueue, so their callbacks arrive later.
     */
    private IAppAction action;
    /**
     * Host cast to CertActivity in the constructor, so building this view with any other Activity
     * throws ClassCastException.
     */
    private CertActivity act;
    /**
     * Image bytes that loadIdcard Base64-encodes and sends, so getFather must set this before
     * calling it; init and editInit reuse it to hold a decoded stored photo.
     */
    private byte[] bytes;
    /**
     * Bitmap of the latest scan, shown only after loadIdcard accepts the card.
     */
    private Bitmap pictureBitmap;
    /**
     * Request codes passed to startActivityForResult; 203 is used for both the scanner and the
     * recapture screen, so either result is handled the same way.
     */
    private static final int FATHER_IDCARD_PICTURE_FRONT= 203;
    private static final int FATHER_IDCARD_PICTURE_BACK= 204;
    /**
     * Public so the host can match the liveness activity's result to this request code.
     */
    public static final int FATHER_IDCARD= 205;
    private static final int FATHER_IDCARD_PICTURE_FRONT_CUT= 303;
    private static final int FATHER_IDCARD_PICTURE_BACK_CUT= 304;
    /**
     * Request code for the region picker started from the household button.
     */
    private static final int RC_FATHER_HOUSEHOLD = 102;
    /**
     * Latest OCR response, cleared at the start of each loadIdcard call so an earlier result is
     * not reused.
     */
    private IdcardResp data;
    Activity activity;
    View mMainView;
    public EditText father_addre;
    public TextView mark1, mark2, fatherIdcard;
    public ImageView  fatherCaptureFront;
    public TextView fatherName;
    public TextView fatherGender;
    public TextView fatherEthnic;
    public EditText fatherAddress;
    public TextView fatherBirthday;
    public  RelativeLayout ly_father;
    public ScrollView sv_father;
    public TextView btnFatherHousehold;
    public TextView fatherHouseholdAddress;
    private SQLiteDatabase db;
    public Button btnNext, btnBack;
    /**
     * Base64 (NO_WRAP) portrait crop from the last scan, stored as the father's ID photo on a
     * successful OCR; a scan without a portrait leaves the previous value.
     */
    String face;
    /**
     * Parses OCR dates written as digits only, e.g. "19800315" gives 15 March 1980.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat validdateSdf = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Display format for birthdays, so 15 March 1980 shows as 1980年03月15日.
     */
    SimpleDateFormat birthdaySdf = new SimpleDateFormat("yyyy年MM月dd日");
    private Double version;
    private WaitProgressDialog waitDialog;
    /**
     * Set just before the liveness check: 0 makes imageVerify send the father's name and number,
     * and 1 makes it send the mother's stored name and number.
     */
    private int type = 0;//户主身份证是否为男性 0为男性  1为女性

    /**
     * ViewHolder must run before init because init writes into the bound views. The inflated view
     * is not added to this layout, so callers place getView() themselves.
     */
    public CertFatherFragment(Activity activity, IAppAction action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        act = (CertActivity) activity;
        mMainView = LayoutInflater.from(activity).inflate(R.layout.fragment_cert_father, null);
        ViewHolder(mMainView);
        init();
        waitDialog = new WaitProgressDialog(act, "正在加载中", R.drawable.animation_wait_progress);

    }

    /**
     * A non-null certVO means earlier data exists, for example data restored by the host, so the
     * form is refilled from it. Otherwise an empty VO and info are created so every later setter
     * on CertActivity.certVO.info has an object to write to.
     */
    public void init() {
        LogUtil.i(CertActivity.certVO);
        if (CertActivity.certVO != null) {
            // Hides the capture prompt; it reappears below only when no front photo is stored.
            ly_father.setVisibility(GONE);

            // The stored front photo is Base64 text and is decoded the same way loadIdcard encoded
            // it.
            if (CertActivity.certVO.info.getFatherPhotoFront() != null) {
                bytes = Base64.decode(CertActivity.certVO.info.getFatherPhotoFront(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                fatherCaptureFront.setImageBitmap(bitmap);

                // mark2 replaces mark1 once a photo exists, the same swap loadIdcard does after a
                // good scan.
                if (mark2.getVisibility() == GONE)
                    mark2.setVisibility(VISIBLE);
                if (mark1.getVisibility() == VISIBLE)
                    mark1.setVisibility(GONE);
            } else {
                ly_father.setVisibility(VISIBLE);
            }

            if (CertActivity.certVO.info.getFatherBirthday() != null)
                fatherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getFatherBirthday()));

            if (CertActivity.certVO.info.getFatherEthnicity() != null)
                fatherEthnic.setText(CertActivity.certVO.info.getFatherEthnicity());

            if (CertActivity.certVO.info.getFatherAddress() != null)
                fatherAddress.setText(CertActivity.certVO.info.getFatherAddress());

            if (CertActivity.certVO.info.getFatherIdcard() != null)
                fatherIdcard.setText(CertActivity.certVO.info.getFatherIdcard());

            if (CertActivity.certVO.getFatherHouseholdCodeName() != null)
                fatherHouseholdAddress.setText(CertActivity.certVO.getFatherHouseholdCodeName());

            // editInit writes some of the same fields again and also sets the name, gender text,
            // household detail and photo, which the checks above leave alone.
            editInit(CertActivity.certVO.info);
        } else {
            CertActivity.certVO = new CertInfoVO();
            CertActivity.certVO.info = new CertInfo();
        }
    }

    /**
     * Returns the shared static object itself, so changes the caller makes are seen by every step
     * that reads certVO.
     */
    public CertInfo getData() {
        return CertActivity.certVO.info;
    }

    public View getView() {
        return mMainView;
    }

    /**
     * Binds the views and registers this class as the click listener of five of them, which
     * onClick then tells apart by view id.
     */
    public void ViewHolder(View rootView) {
        mark1 = (TextView) rootView.findViewById(R.id.mark1);
        mark2 = (TextView) rootView.findViewById(R.id.mark2);
        fatherCaptureFront = (ImageView) rootView.findViewById(R.id.father_capture_front);
        fatherName = (TextView) rootView.findViewById(R.id.father_name);
        fatherGender = (TextView) rootView.findViewById(R.id.father_gender);
        fatherEthnic = (TextView) rootView.findViewById(R.id.father_ethnic);
        fatherBirthday = (TextView) rootView.findViewById(R.id.father_birthday);
        fatherAddress = (EditText) rootView.findViewById(R.id.father_address);
        father_addre= (EditText) rootView.findViewById(R.id.father_addre);
        fatherIdcard = (TextView) rootView.findViewById(R.id.father_idcard);
        ly_father = (RelativeLayout) rootView.findViewById(R.id.ly_father);
        btnFatherHousehold = (TextView) rootView.findViewById(R.id.btn_father_household);
        fatherHouseholdAddress = (TextView) rootView.findViewById(R.id.father_household_address);
        btnBack = (Button) rootView.findViewById(R.id.btn_back);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);

        btnNext.setOnClickListener(this);
        fatherCaptureFront.setOnClickListener(this);
        btnFatherHousehold.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ly_father.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Both the photo and the prompt layout open the scanner for the front
     * side, and Next continues only when saveInfo returns true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Asks the tab host, through EventBus, to switch to tab 0.
                EventBus.getDefault().post(new ChangeTabEvent(0));
                break;
            case R.id.btn_next:
                if (saveInfo()){
                    // The ID choice dialog decides whose identity the liveness result is checked
                    // against: the first button sets type 0 (father) and the second sets type 1
                    // (mother).
                    IdCardtDialog idCardtDialog = new IdCardtDialog(activity);
                    idCardtDialog.builder().show();
                    idCardtDialog.click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type = 0;
                            idCardtDialog.dismiss();
                            enterNextPage(FATHER_IDCARD);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type = 1;
                            idCardtDialog.dismiss();
                            enterNextPage(FATHER_IDCARD);
                        }
                    });
                }
                break;
            case R.id.father_capture_front:
                album(FATHER_IDCARD_PICTURE_FRONT);
                break;
            case R.id.btn_father_household:
                // The picked region comes back under request code 102 and is applied by getHuji.
                HelperApplication.start(activity, RegionAddress3Activity.class, RC_FATHER_HOUSEHOLD, "000000000000", 3);
                break;
            case R.id.ly_father:
                album(FATHER_IDCARD_PICTURE_FRONT);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with a prompt: name,
     * household region, household detail, address, then ID number. When all are filled, it copies
     * the form into archParents and persists it, and only that path returns true.
     */
    public Boolean saveInfo() {
        // An empty name means no card was read. The action sheet item shows the ID dialog with
        // only its second action set, which picks type 1 and goes straight to the liveness check.
        if ("".equals(fatherName.getText().toString())) {
            DanqinActionSheetDialog actionSheetDialog = new DanqinActionSheetDialog(activity);
            actionSheetDialog.builder().show();
            actionSheetDialog.addSheetItem(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IdCardtDialog idCardtDialog = new IdCardtDialog(activity);
                    idCardtDialog.builder().show();
                    idCardtDialog.click(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type = 1;
                            idCardtDialog.dismiss();
                            enterNextPage(FATHER_IDCARD);
                        }
                    });
                    actionSheetDialog.dismiss();
                }
            });
            return false;
        } else if(fatherHouseholdAddress.getText().toString().equals("")){
            Toast.makeText(getContext(), "请选择户籍地址", Toast.LENGTH_LONG).show();
            return false;
        } else if(father_addre.getText().toString().equals("")){
            Toast.makeText(getContext(), "请填写户籍详细地址", Toast.LENGTH_LONG).show();
            return false;
        } else if ("".equals(fatherAddress.getText().toString())) {
            Toast.makeText(getContext(), "请填写有效地址", Toast.LENGTH_LONG).show();
            return false;
        } else if ("".equals(fatherIdcard.getText().toString())) {
            Toast.makeText(getContext(), "请上传父亲身份证", Toast.LENGTH_LONG).show();
            return false;
        } else {
            // archParents is shared with the mother step and created here if that step has not
            // made it yet.
            if (CertMotherFragment.archParents == null) {
                CertMotherFragment.archParents = new ArchParents();
            }
            CertMotherFragment.archParents.setFatherBirthday(CertActivity.certVO.info.getFatherBirthday());
            CertMotherFragment.archParents.setFatherHouseholdAddr(father_addre.getText().toString());
            // The edited address and detail are written back into info first, because the copies
            // below read them from info, for example when the father's cert address is set from
            // getFatherAddress.
            CertActivity.certVO.info.setFatherAddress(fatherAddress.getText().toString());
            CertActivity.certVO.info.setFatherHouseholdAddr(father_addre.getText().toString());
            CertMotherFragment.archParents.setFatherCertNo(CertActivity.certVO.info.getFatherIdcard());
            CertMotherFragment.archParents.setFatherPic(CertActivity.certVO.info.getFatherIdcardPhoto());
            CertMotherFragment.archParents.setFatherName(CertActivity.certVO.info.getFatherName());
            CertMotherFragment.archParents.setFatherCertNo(CertActivity.certVO.info.getFatherIdcard());
            CertMotherFragment.archParents.setFatherBirthday(CertActivity.certVO.info.getFatherBirthday());
            CertMotherFragment.archParents.setFatherEthnicName(CertActivity.certVO.info.getFatherEthnicity());
            // The father's cert type is always set to the fixed code "01".
            CertMotherFragment.archParents.setFatherCertType("01");
            CertMotherFragment.archParents.setFatherCertAddr(CertActivity.certVO.info.getFatherAddress());
            if (CertActivity.certVO.info.getFatherIdcardPhoto() != null && !CertActivity.certVO.info.getFatherIdcardPhoto().isEmpty())
                CertMotherFragment.archParents.setFatherPic(CertActivity.certVO.info.getFatherIdcardPhoto());
            CertMotherFragment.archParents.setFatherHouseholdProv(CertActivity.certVO.info.getFatherHouseholdProv());
            CertMotherFragment.archParents.setFatherHouseholdCity(CertActivity.certVO.info.getFatherHouseholdCity());
            CertMotherFragment.archParents.setFatherHouseholdCounty(CertActivity.certVO.info.getFatherHouseholdCounty());
            CertMotherFragment.archParents.setFatherHouseholdAddr(CertActivity.certVO.info.getFatherHouseholdAddr());
            // The full household address joins the region label and the detail with no separator,
            // e.g. "A Province B City C County" plus "5 Main Road" becomes "A Province B City C
            // County5 Main Road".
            CertMotherFragment.archParents.setFatherHouseholdAddress(fatherHouseholdAddress.getText() + father_addre.getText().toString());
            CertActivity.certVO.info.setFatherHouseholdAddress(fatherHouseholdAddress.getText() + father_addre.getText().toString());
            // The residence fields come from the home fields already held in info; this step does
            // not set them.
            CertMotherFragment.archParents.setFatherResidenceProv(CertActivity.certVO.info.getHomeProv());
            CertMotherFragment.archParents.setFatherResidenceCity(CertActivity.certVO.info.getHomeCity());
            CertMotherFragment.archParents.setFatherResidenceCounty(CertActivity.certVO.info.getHomeCounty());
            CertMotherFragment.archParents.setFatherResidenceTown(CertActivity.certVO.info.getHomeTown());
            CertMotherFragment.archParents.setFatherResidenceVillage(CertActivity.certVO.info.getHomeVillage());
            CertMotherFragment.archParents.setFatherResidenceAddr(CertActivity.certVO.info.getHomeAddr());
            CertMotherFragment.archParents.setFatherResidenceAddress(CertActivity.certVO.info.getHomeAddress());
            CertActivity.certVO.info.setFatherHouseholdAddr(father_addre.getText().toString());
            CertActivity.certVO.setFatherHouseholdCodeName(fatherHouseholdAddress.getText().toString());
            // Both objects are saved under the keys "certVO" and "archParents", so a later screen
            // can restore the form.
            SPUtil.saveObject(activity, "certVO", CertActivity.certVO);
            SPUtil.saveObject(activity, "archParents", CertMotherFragment.archParents);
        }
        return true;
    }

    /**
     * A null info is ignored. The gender text is always "男" (male) because loadIdcard rejects
     * cards it reads as female.
     */
    public void editInit(CertInfo certInfo) {
        if (certInfo != null) {
            fatherName.setText(certInfo.getFatherName());
            fatherGender.setText("男");
            fatherEthnic.setText(certInfo.getFatherEthnicity());
            fatherAddress.setText(certInfo.getFatherAddress());
            father_addre.setText(certInfo.getFatherHouseholdAddr());
            fatherIdcard.setText(certInfo.getFatherIdcard());
            if (certInfo.getFatherBirthday() != null)
                fatherBirthday.setText(birthdaySdf.format(certInfo.getFatherBirthday()));
            if (certInfo.getFatherValiddateBegin() != null && certInfo.getFatherValiddateEnd() != null) {

            }
            // The region label comes from the VO's saved code name, not from info.
            fatherHouseholdAddress.setText(CertActivity.certVO.getFatherHouseholdCodeName());
            if (certInfo.getFatherPhotoFront() != null) {
                bytes = Base64.decode(certInfo.getFatherPhotoFront(), Base64.DEFAULT);
                pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                fatherCaptureFront.setImageBitmap(pictureBitmap);
            }
        }
    }
    /**
     * 进入活体检测页面
     */
    private void enterNextPage(int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(act, LivenessActivity.class);
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Offers two choices under one request code: the first item ("拍摄") calls album, which opens
     * the card scanner, and the other calls takePhoto, which opens the image picker.
     */
    private void choseImageFromMobile(final int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("选择上传方式");
        final String[] type = new String[]{"拍摄", "从相册选择"};
        builder.setItems(type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = type[which];
                if (s.equals("拍摄")) {
                    album(code);
                } else {
                    takePhoto(code);
                }
            }
        });
        builder.show();
    }

    /**
     * Opens the card scanner for side 0 in portrait; getFather reads its "idcardImg" and
     * "portraitImg" byte arrays.
     */
    public void album(int code) {
        Intent mIntent = new Intent();
        mIntent.setClass(act, IDCardScanActivity.class);
        mIntent.putExtra("side", 0);
        mIntent.putExtra("isvertical", true);
        activity.startActivityForResult(mIntent, code);
    }

    /**
     * Opens the system content picker limited to image MIME types.
     */
    public void takePhoto(int code) {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intentFromGallery, code);
    }

    /**
     * 父亲户籍地址
     */
    public void getHuji(Intent intent) {
        if (intent != null) {
            RegionAddress ra = intent.getParcelableExtra("data");
            if (ra != null) {
                fatherHouseholdAddress.setText(ra.fullAddr.replaceAll("省直辖|市直辖|区直辖|市辖区", ""));
                CertActivity.certVO.info.setFatherHouseholdProv(ra.prov);
                CertActivity.certVO.info.setFatherHouseholdCity(ra.city);
                CertActivity.certVO.info.setFatherHouseholdCounty(ra.county);
                CertActivity.certVO.info.setFatherHouseholdTown(ra.town);
                CertActivity.certVO.info.setFatherHouseholdVillage(ra.village);
                CertActivity.certVO.info.setFatherHouseholdAddr(ra.addr);
                CertActivity.certVO.info.setFatherHouseholdAddress(ra.fullAddr);
            }
        }
    }

    /**
     * 父亲身份证
     */
    public void getFather(Intent intent) {
        bytes = intent.getByteArrayExtra("idcardImg");
        if (bytes != null) {
            byte[] f = intent.getByteArrayExtra("portraitImg");
            if (f == null) {
                Toast.makeText(getContext(), "无法识别的照片", Toast.LENGTH_LONG).show();
            } else {
                face = Base64.encodeToString(f, Base64.NO_WRAP);
            }
            pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The wait dialog stays open until one of loadIdcard's callback branches closes it.
            waitDialog.setCancelable(true);
            waitDialog.show();
            loadIdcard(FATHER_IDCARD_PICTURE_FRONT);
        }
    }

    /**
     * 旷视人脸识别结果
     */
    public void getFaceid(Intent intent) {
        if (intent != null) {
            waitDialog.show();
            Bundle bundle = intent.getExtras();
            JSONObject resultOBJ = null;
            boolean isSuccess = false;
            String resultMFaceStr = bundle.getString("result");
            try {
                resultOBJ = new JSONObject(resultMFaceStr);
                isSuccess = resultOBJ.getString("result").equals(getResources().getString(R.string.verify_success));
                if (isSuccess) {
                    String delta = bundle.getString("delta");
                    // The "images" extra is cast to a map of named image bytes; imageVerify uses
                    // only the "image_best" entry.
                    Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                    imageVerify(images, delta);
                } else {
                    WaitProgressDialog.closeDialog(waitDialog);
                }
            } catch (JSONException e) {
                WaitProgressDialog.closeDialog(waitDialog);
                e.printStackTrace();
            }
        }
    }

    /**
     * 旷视实名认证
     */
    public void imageVerify(Map<String, byte[]> images, String delta) {
        AppFaceVerifyVO appFaceVerifyVO = new AppFaceVerifyVO();
        if (type == 0) {
            appFaceVerifyVO.idcard_name = fatherName.getText().toString();
            appFaceVerifyVO.idcard_number = fatherIdcard.getText().toString();
        }  else {
            appFaceVerifyVO.idcard_name = CertActivity.certVO.info.getMotherName();
            appFaceVerifyVO.idcard_number = CertActivity.certVO.info.getMotherIdcard();
        }
        try {
            // If the map has no "image_best" entry or the file step throws, the exception is
            // swallowed and image_best stays unset, but the request is still sent.
            File file = ImageUtils.createFileWithByte(images.get("image_best"), "image_ref");
            appFaceVerifyVO.image_best = com.garvizo.util.Utils.fileToBase64(file);
        } catch (Exception e) {
        }
        appFaceVerifyVO.delta = delta;
        // The request sets fixed constants for the key, the image type "meglive", the comparison
        // type and the type, plus the user id held in MainActivity.userID.
        appFaceVerifyVO.key = "YOUR_FACE_KEY";
        appFaceVerifyVO.userid = MainActivity.userID;
        appFaceVerifyVO.face_image_type = "meglive";
        appFaceVerifyVO.comparison_type = "1";
        appFaceVerifyVO.type = "1";
        action.saveFaceVerify(appFaceVerifyVO).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The dialog is closed first, so it does not stay open whichever branch follows.
                WaitProgressDialog.closeDialog(waitDialog);
                try {
                    if (response.isSuccessful()) {
                        // A code above zero means verified. Step 3 is marked clickable and the
                        // parent record is looked up; getData moves the tabs on.
                        if (response.body().code > 0) {
                            CertActivity.is_click[3] = true;
                            // The lookup always uses the mother's ID number, whichever identity
                            // was verified.
                            getData(CertActivity.certVO.info.getMotherIdcard());
                            Toast.makeText(getContext(), "实人认证成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, response.body().msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                t.printStackTrace();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Looks up the parent record by ID number. With a code above zero and no record, it moves to
     * tab 2 and clears CertActivity.isCreateBridge. With a record, it opens CertInfoActivity
     * carrying the locally built archParents, not the returned record, and finishes the host.
     */
    public void getData(String idCard) {
        waitDialog.setCancelable(true);
        waitDialog.show();
        // The second argument is a fixed identifier sent with every lookup.
        action.findParent(idCard, "YOUR_ONLY_ID").enqueue(new Callback<BeanResult<ArchParents>>() {
            @Override
            public void onResponse(Call<BeanResult<ArchParents>> call, Response<BeanResult<ArchParents>> response) {
                WaitProgressDialog.closeDialog(waitDialog);
                boolean successful = response.isSuccessful();
                try {
                    if (successful) {
                        if (response.body().code > 0) {
                            ArchParents myarchParents = response.body().data;
                            if (myarchParents == null) {
                                new ArchParents();
                                EventBus.getDefault().post(new ChangeTabEvent(2));
                                CertActivity.isCreateBridge = false;
                            } else {
                                Intent intent = new Intent(activity, CertInfoActivity.class);
                                intent.putExtra("data", CertMotherFragment.archParents);
                                // finish() ends the host activity, so this view is torn down with
                                // it.
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            Toast.makeText(activity, response.body().msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<BeanResult<ArchParents>> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                t.printStackTrace();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 识别父亲身份证
     */
    private void loadIdcard(final int type) {
        data = null;
        IdcardReq req = new IdcardReq();
        req.face = "face";
        // Encoded with DEFAULT flags, unlike face; this same string is later stored as the front
        // photo, and init decodes it with DEFAULT.
        req.data = Base64.encodeToString(bytes, Base64.DEFAULT);
        action.idcard("demo_user", req).enqueue(new Callback<IdcardResp>() {
            @Override
            public void onFailure(Call<IdcardResp> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                t.printStackTrace();
                Toast.makeText(getContext(), "联网失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<IdcardResp> call, Response<IdcardResp> response) {
                try {
                    if (response.isSuccessful()) {
                        data = response.body();
                        if (data != null) {
                            switch (type) {
                                case FATHER_IDCARD_PICTURE_FRONT:
                                    WaitProgressDialog.closeDialog(waitDialog);
                                    if (data.name != null && !"".equals(data.name)) {
                                        String str = null;
                                        if (!IdcardUtils.isValidatedAllIdcard(data.idcard)) {
                                            str = "身份证号码有误，请重新拍照";
                                        }
                                        // An asterisk in the number means OCR could not read some
                                        // digits. A null idcard throws here and is reported by the
                                        // outer catch as an unreadable photo.
                                        if (data.idcard.contains("*")) {
                                            str = "识别失败，拍摄时请注意调整角度和光照，尽量避免倾斜、反光和黑影";
                                        }
                                        // Gender "2" is treated as female, matching the message
                                        // asking for the father's card.
                                        if (data.gender.equals("2")) {
                                            str = "该身份证为女性，请上传父亲身份证";
                                        }
                                        if (str == null) {
                                            // On acceptance, the model is filled before the views,
                                            // so the persisted VO and the screen hold the same
                                            // values.
                                            ly_father.setVisibility(View.GONE);
                                            CertActivity.certVO.info.setFatherName(data.name);
                                            CertActivity.certVO.info.setFatherPhotoFront(req.data);
                                            try {
                                                // An unparseable birthday is only logged and leaves
                                                // any earlier birthday in place, which the display
                                                // below then shows.
                                                CertActivity.certVO.info.setFatherBirthday(sdf.parse(data.birthday));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            CertActivity.certVO.info.setFatherEthnicity(data.ethnicity);
                                            CertActivity.certVO.info.setFatherIdcard(data.idcard);
                                            CertActivity.certVO.info.setFatherAddress(data.address);
                                            // Stores the portrait captured by getFather as the
                                            // father's ID photo.
                                            CertActivity.certVO.info.setFatherIdcardPhoto(face);

                                            fatherName.setText(data.name);
                                            fatherGender.setText("男");
                                            fatherEthnic.setText(data.ethnicity);
                                            fatherAddress.setText(data.address);
                                            fatherIdcard.setText(data.idcard);
                                            if (CertActivity.certVO.info.getFatherBirthday() != null)
                                                fatherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getFatherBirthday()));
                                            fatherCaptureFront.setImageBitmap(pictureBitmap);

                                            // When OCR returns region codes, the household region
                                            // is filled in automatically: the label joins the
                                            // province, city and county names, and the detail
                                            // comes from data.addr.
                                            if (data.prov != null) {
                                                CertActivity.certVO.info.setFatherHouseholdProv(data.prov);
                                                CertActivity.certVO.info.setFatherHouseholdCity(data.city);
                                                CertActivity.certVO.info.setFatherHouseholdCounty(data.county);
                                                String address = data.provName + data.cityName + data.countyName;
                                                CertActivity.certVO.info.setFatherHouseholdAddress(address);
                                                fatherHouseholdAddress.setText(address);
                                                data.address.replaceAll(fatherHouseholdAddress.getText().toString(), "");
                                                father_addre.setText(data.addr);
                                                CertActivity.certVO.info.setFatherHouseholdAddr(data.addr);

                                                CertActivity.certVO.setFatherHouseholdCodeName(address);

                                            }
                                            // Persisted at once so an accepted scan survives even
                                            // if the user never presses Next.
                                            SPUtil.saveObject(activity, "certVO", CertActivity.certVO);
                                            WaitProgressDialog.closeDialog(waitDialog);
                                        }else {
                                            // The recapture dialog only dismisses itself; the
                                            // return skips the mark swap, so the prompt stays
                                            // visible.
                                            final MyAlertDialog dialog = new MyAlertDialog(getContext(), false,
                                                    "重新拍摄", null, null, str);
                                            dialog.setOnPositiveListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.setCancelable(false);
                                            dialog.show();
                                            return;
                                        }
                                    }else {
                                        showIdcardDialog(FATHER_IDCARD_PICTURE_FRONT);
                                        return;
                                    }
                                    break;
                                // Back side: the validity text is split on "-", so
                                // "20100101-20300101" gives a begin date of 1 Jan 2010 and an end
                                // date of 1 Jan 2030. Text without "-" throws on moArr[1] and ends
                                // up in the outer catch toast.
                                case FATHER_IDCARD_PICTURE_BACK:
                                    if (data.authority != null && !"".equals(data.authority)) {
                                        CertActivity.certVO.info.setFatherAuthority(data.authority);


                                        String[] moArr = data.validdate.split("-");
                                        try {
                                            CertActivity.certVO.info.setFatherValiddateBegin(sdf.parse(moArr[0]));
                                            CertActivity.certVO.info.setFatherValiddateEnd(sdf.parse(moArr[1]));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        CertActivity.certVO.info.setFatherPhotoBack(req.data);
                                    }else {
                                        WaitProgressDialog.closeDialog(waitDialog);
                                        showIdcardDialog(FATHER_IDCARD_PICTURE_BACK);
                                        return;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Shared success tail: the wait dialog is closed, which does no harm
                            // if it was already closed, and the marks are swapped as in init.
                            WaitProgressDialog.closeDialog(waitDialog);
                            if (mark2.getVisibility() == View.GONE)
                                mark2.setVisibility(View.VISIBLE);
                            if (mark1.getVisibility() == View.VISIBLE)
                                mark1.setVisibility(View.GONE);
                        } else {
                            WaitProgressDialog.closeDialog(waitDialog);
                            showIdcardDialog(type);
                        }
                    } else {
                        WaitProgressDialog.closeDialog(waitDialog);
                        Toast.makeText(getContext(), "无法识别的照片", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WaitProgressDialog.closeDialog(waitDialog);
                    Toast.makeText(getContext(), "无法识别的照片", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows the recapture prompt. Its positive action reopens the wait dialog and starts
     * IdcardCaptureLowActivity with the same request code, so that result is handled like the
     * first scan. The negative action only closes the prompt.
     */
    private void showIdcardDialog(final int type) {
        final IdcardFailDialog dialog = new IdcardFailDialog(getContext(), null, null, null, null, null);
        dialog.setOnPositiveListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                waitDialog.show();
                Intent mIntent = new Intent();
                mIntent.setClass(act, IdcardCaptureLowActivity.class);
                activity.startActivityForResult(mIntent, type);

            }
        });
        dialog.setOnNegativeListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
