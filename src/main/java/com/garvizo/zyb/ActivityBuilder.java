/*
 * Collects static helpers that each build an explicit Intent for one app screen, attach that
 * screen's input as extras under fixed string keys, and start it from the caller's Context. No
 * state is kept between calls, so each method stands alone. The key strings are the only link to
 * the started screens and must match what they read back; for example ActionActivity reads the
 * boolean that startActionActivity stores under "data". Several helpers share one layout, with a
 * child under "data" and growth records under "data1". One helper starts the system dialer through
 * an implicit intent instead of an app screen.
 */
package com.garvizo.zyb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garvizo.orm.Entity;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.MiaoshouVO;
import com.garvizo.vo.TopicPic;
import com.garvizo.vo.Unit;
import com.garvizo.vo.UnitDoctor;
import com.garvizo.vo.UnitUserTalk;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.activity.ActionActivity;
import com.garvizo.zyb.activity.BBSActivity;
import com.garvizo.zyb.activity.BBSMeActivity;
import com.garvizo.zyb.activity.BabyDetailMessageActivity;
import com.garvizo.zyb.activity.BabyDevelopActivity;
import com.garvizo.zyb.activity.BabyGrowUpActivity;
import com.garvizo.zyb.activity.CircleCategoryListActivity;
import com.garvizo.zyb.activity.EvaluatingActivity;
import com.garvizo.zyb.activity.FeedbackActivity;
import com.garvizo.zyb.activity.FilledLineActivity;
import com.garvizo.zyb.activity.FindInfoDetailActivity;
import com.garvizo.zyb.activity.FindUnitByDistanceActivity;
import com.garvizo.zyb.activity.GrowActivity;
import com.garvizo.zyb.activity.HistoricalDevelopmentActivity;
import com.garvizo.zyb.activity.HospitalDoctorDetailActivity;
import com.garvizo.zyb.activity.HospitalEvalActivity;
import com.garvizo.zyb.activity.HospitalEvalDetailActivity;
import com.garvizo.zyb.activity.InquiryActivity;
import com.garvizo.zyb.activity.InvitationActivity;
import com.garvizo.zyb.activity.KnowledgeCanActivity;
import com.garvizo.zyb.activity.KnowledgeMoreActivity;
import com.garvizo.zyb.activity.KnowledgeMoreTypeTopicActivity;
import com.garvizo.zyb.activity.ListTalkingByUnitActivity;
import com.garvizo.zyb.activity.ListTalkingByUnitDealiActivity;
import com.garvizo.zyb.activity.LoginActivity;
import com.garvizo.zyb.activity.MainCouponsActivity;
import com.garvizo.zyb.activity.MidwiferyActivity;
import com.garvizo.zyb.activity.NoPasswordLoginActivity;
import com.garvizo.zyb.activity.PictureActivity;
import com.garvizo.zyb.activity.QuanziActivity;
import com.garvizo.zyb.activity.RecommendUserListActivity;
import com.garvizo.zyb.activity.ReservationRemindingActivity;
import com.garvizo.zyb.activity.VaccineActivity;
import com.garvizo.zyb.activity.WebViewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Has no fields or instances; every method is static and takes the Context that will own the
 * started screen.
 */
public class ActivityBuilder {

    /**
     * 启动登录页
     *
     * @param context
     */
    public static void startLoginActivity(Context context) {
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a Context that is not an Activity
        // throws on most Android versions; of these helpers, only startPhoneActivity sets that
        // flag, so the others expect an Activity as context.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动主页
     *
     * @param context
     */
    public static void startMainActivity(Context context) {
        // The home screen is started with no extras and no flags, so from an Activity it joins the
        // caller's task like the other screens here.
        Intent mainIntent = new Intent(context, MainActivity.class);
        context.startActivity(mainIntent);

    }

    /**
     * 启动忘记密码 修改密码使用
     *
     * @param context
     */
    public static void startForgetActivity(Context context, String loginType) {
        Intent intent = new Intent(context, NoPasswordLoginActivity.class);
        // loginType goes under the generic "data" key; a null loginType is stored as a null String
        // extra rather than skipped.
        intent.putExtra("data", loginType);
        context.startActivity(intent);
    }

    /**
     * 启动医院评价详情
     *
     * @param context
     * @param es_1
     */
    public static void startHospitalEvalDetailActivity(Context context, Entity hospital) {
        Intent intent = new Intent(context, HospitalEvalDetailActivity.class);
        // The hospital is stored under "hospital_entity", the same key startHospitalEvalActivity
        // uses, so both evaluation screens receive it under one name.
        intent.putExtra("hospital_entity", hospital);
        context.startActivity(intent);
    }

    /**
     * 跳转到拨号键盘
     *
     * @param context
     */
    public static void startPhoneActivity(Context context, String num) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; num is
        // joined into a tel URI by concatenation, so "12345" gives tel:12345 and a null num gives
        // tel:null.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        // This flag lets the dialer start from any Context, such as the application; setFlags
        // replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动助产页面
     *
     * @param context
     * @param cert_full
     */
    public static void startMidwiferyActivity(Context context, String cert_full) {
        Intent intent = new Intent(context, MidwiferyActivity.class);
        // The cert_full argument is stored under the key "cert_id", so the caller passes the full
        // value and the target reads it back under the shorter name.
        intent.putExtra("cert_id", cert_full);
        context.startActivity(intent);
    }

    /**
     * 启动发送反馈页面
     *
     * @param context
     */
    public static void startFeekBackActivity(Context context) {
        // The feedback screen takes no input; nothing is attached before starting it.
        Intent intent = new Intent(context, FeedbackActivity.class);

        context.startActivity(intent);
    }

    /**
     * 启动推荐码页面
     *
     * @param context
     */
    public static void startInvitionActivity(Context context) {
        // Starts the invitation screen with no extras.
        Intent intent = new Intent(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击进入动态，点击全部按钮，进入圈子分类列表
     *
     * @param context
     */
    public static void startCircleCategoryListActivity(Context context) {
        // The category list gets no extras, so it shows every category rather than one chosen
        // circle.
        Intent intent = new Intent(context, CircleCategoryListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击发动态进入圈子
     *
     * @param circle_es
     */
    public static void startCircleActivity(Context context, Entity circle_es, boolean from_Note) {
        Intent intent = new Intent(context, QuanziActivity.class);
        // The boolean goes under lower-case "from_note" and the circle under "circle_entity";
        // since extras are keyed, the order of these two puts does not matter.
        intent.putExtra("from_note", from_Note);
        intent.putExtra("circle_entity", circle_es);
        context.startActivity(intent);
    }

    /**
     * 跳转到找生姐详情页面
     *
     * @param context
     * @param data
     */
    public static void startFindInfoDetailActivity(Context context, MiaoshouVO data) {
        Intent intent = new Intent(context, FindInfoDetailActivity.class);
        // The MiaoshouVO is passed whole under "data".
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 动态内点击更多按钮，进入圈子关注的主用列表
     *
     * @param context
     */

    public static void startRecommendUserListActivity(Context context) {
        // Starts the recommended-user list with no extras.
        Intent intent = new Intent(context, RecommendUserListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 去往圈子话题
     * @param context
     * @param entity
     */
    public static void startBBSActivity(Context context, Entity entity) {
        Intent intent = new Intent(context, BBSActivity.class);
        // BBSActivity reads "bbs_entity" while BBSMeActivity uses "bbs_me_entity", so calling the
        // wrong helper leaves the expected key empty on the target.
        intent.putExtra("bbs_entity", entity);
        context.startActivity(intent);
    }

    /**
     * 去往圈子话题发的话题
     * @param context
     * @param entity
     */
    public static void startBBSMeActivity(Context context, Entity entity) {
        Intent intent = new Intent(context, BBSMeActivity.class);
        intent.putExtra("bbs_me_entity", entity);
        context.startActivity(intent);
    }

    /**
     * 列表页去往图片详情页
     * @param context 上下文
     * @param urls 图片地址列表
     * @param currIndex 当前位置
     */
    public static void startNotePictureActivity(Context context,List<TopicPic> urls , int currIndex) {
        Intent intent = new Intent(context, PictureActivity.class);
        // currIndex is the position in urls to show first, so 2 opens on the third picture; it is
        // set directly on the intent.
        intent.putExtra("currIndex", currIndex);
        Bundle bundle = new Bundle();
        // The cast needs urls to be a Serializable list such as ArrayList, or it throws
        // ClassCastException; a null list passes the cast and is stored as null.
        bundle.putSerializable("img_urls", (Serializable) urls);
        // putExtras merges the bundle's entries into the intent's extras, so "img_urls" and
        // "currIndex" arrive side by side.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 宝宝成长跳转
     *
     * @param context
     */
    public static void startBabyGrowUpActivity(Context context) {
        // No child or growth data is passed to the grow-up screen.
        Intent intent = new Intent(context, BabyGrowUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * 身高体重跳转
     *
     * @param context
     */
    public static void startFilledLineActivity(Context context, BabyVaccineGrowthVO growth, ZybUserChildrenVO child,boolean isHeight) {
        Intent intent = new Intent(context, FilledLineActivity.class);
        // Same layout as startBabyDetailMessageActivity and startBabyDevelopActivity: child under
        // "data", growth under "data1", and here also the isHeight flag under its own name.
        intent.putExtra("data", child);
        intent.putExtra("data1", growth);
        intent.putExtra("isHeight",isHeight);
        context.startActivity(intent);
    }


    /**
     * 附近机构跳转
     *
     * @param context
     */
    public static void startFindUnitByDistanceActivity(Context context, BabyVaccineGrowthVO data, int position) {
        // Only the chosen child's id is sent, not the whole child object.
        Intent intent = new Intent(context, FindUnitByDistanceActivity.class);

        // The extra is added only when data, its child list and the entry at position are all
        // non-null; otherwise the screen starts without "data". position must still be in range
        // whenever the list exists, since get runs before the null test, so position 2 on a
        // two-child list throws IndexOutOfBoundsException.
        if(data != null && data.zybUserChildrenVOs != null && data.zybUserChildrenVOs.get(position) != null) {
            intent.putExtra("data", data.zybUserChildrenVOs.get(position).getId());
        }
        context.startActivity(intent);
    }

    /**
     * 预约跳转
     *
     * @param context
     */
    public static void startReservationRemindingActivity(Context context, Unit unit, BabyVaccineGrowthVO growth, int position) {
        Intent intent = new Intent(context, ReservationRemindingActivity.class);
        // Unlike startFindUnitByDistanceActivity, the whole child is passed and the entry itself
        // is not tested, so a null entry at position is stored as a null extra; position must be
        // in range whenever the list is non-null.
        if(growth != null && growth.zybUserChildrenVOs != null) {
            intent.putExtra("data", growth.zybUserChildrenVOs.get(position));
        }
        // The unit is always added, even when it is null or the child was skipped.
        intent.putExtra("data1", unit);
        context.startActivity(intent);
    }

    /**
     * 健康测评
     * @param context
     * @param data
     */
    public static void startEvaluatingActivity(Context context, String data) {
        Intent intent = new Intent(context, EvaluatingActivity.class);
        // The evaluation screen gets one String under "data".
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void startHistoricalDevelopment(Context context, ZybUserChildrenVO data) {
        // Passes the child alone under "data", with no growth records.
        Intent intent = new Intent(context, HistoricalDevelopmentActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void startGrowActivity(Context context, String data) {
        Intent intent = new Intent(context, GrowActivity.class);
        // GrowActivity gets a single String under "data".
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void startBabyDetailMessageActivity(Context context, BabyVaccineGrowthVO growth, ZybUserChildrenVO child) {
        Intent intent = new Intent(context, BabyDetailMessageActivity.class);
        // Child under "data" and growth under "data1", matching startFilledLineActivity.
        intent.putExtra("data", child);
        intent.putExtra("data1", growth);
        context.startActivity(intent);
    }

    public static void startKnowledgeCanActivity(Context context, String data) {
        Intent intents = new Intent(context, KnowledgeCanActivity.class);
        // This is the only helper using the key "datas" instead of "data"; the knowledge screen
        // must read that exact spelling.
        intents.putExtra("datas", data);
        context.startActivity(intents);
    }

    /**
     * 跳转优生课堂
     * @param context
     */
    public static void startKnowledgeMoreActivity(Context context) {
        // Starts the course list with no extras.
        Intent intent = new Intent(context, KnowledgeMoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * 查看分类主题下的更多
     * @param context
     */
    public static void startKnowledgeMoreTypeTopicActivity(Context context,CmnType vo) {
        Intent intent = new Intent(context, KnowledgeMoreTypeTopicActivity.class);
        // The chosen type travels under "data" as a CmnType.
        intent.putExtra("data", vo);
        context.startActivity(intent);
    }

    /**
     * 跳转个人开苗计划
     * @param context
     */
    public static void startVaccineActivity(Context context,String babyId) {
        Intent intent = new Intent(context, VaccineActivity.class);
        // babyId goes under "data" as a String, the same key other helpers use for whole child
        // objects, so the target must read back the type each caller put there.
        intent.putExtra("data", babyId);
        context.startActivity(intent);
    }

    /**
     * 跳转宝宝发育 走势图
     * @param context
     */
    public static void startBabyDevelopActivity(Context context, ZybUserChildrenVO child,BabyVaccineGrowthVO growth) {
        Intent intent = new Intent(context, BabyDevelopActivity.class);
        // Parameters come child first here but growth first in startFilledLineActivity and
        // startBabyDetailMessageActivity; the keys are the same in all three, so swapping
        // arguments at a call site still compiles only if the types match.
        intent.putExtra("data", child);
        intent.putExtra("data1", growth);
        context.startActivity(intent);
    }


    /**
     * 跳转咨询页
     * @param context
     */
    public static void startInquiryActivity(Context context) {
        // Starts the inquiry screen with no extras.
        Intent intent = new Intent(context, InquiryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转医生详情
     * @param context
     */
    public static void startHospitalDoctorDetailActivity(Context context, UnitDoctor data,String title) {
        Intent intent = new Intent(context, HospitalDoctorDetailActivity.class);
        // The doctor goes under "data" and the caller's title under "data1".
        intent.putExtra("data", data);
        intent.putExtra("data1",title);
        context.startActivity(intent);
    }
    /**
     * 评价列表跳转
     * @param context
     */
    public static void startHospitalEvalActivity(Context context, String data, Serializable hospital_entity) {
        Intent intent = new Intent(context, HospitalEvalActivity.class);
        intent.putExtra("data", data);
        // Accepts any Serializable for the hospital, unlike startHospitalEvalDetailActivity, which
        // takes an Entity under the same key.
        intent.putExtra("hospital_entity", hospital_entity);
        context.startActivity(intent);
    }
    /**
     * 问题单列表跳转
     * @param context
     */
    public static void startListTalkingByUnitActivity(Context context, String data) {
        Intent intent = new Intent(context, ListTalkingByUnitActivity.class);
        // The list screen receives one String under "data".
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 问题单处理结果跳转
     * @param context
     * @param unitUserTalk
     */
    public static void startListTalkingByUnitDealiActivity(Context context, UnitUserTalk unitUserTalk) {
        Intent intent = new Intent(context, ListTalkingByUnitDealiActivity.class);
        // The chosen talk record is passed whole under "data".
        intent.putExtra("data", unitUserTalk);
        context.startActivity(intent);
    }

    /**
     * 网页跳转
     * @param context
     * @param title
     * @param Url
     */
    public static void startWebViewActivity(Context context, String Url, String title) {
        Intent intentthree = new Intent(context, WebViewActivity.class);
        // Arguments run URL first, then title; the URL goes under "data1" and the title under
        // "data2".
        intentthree.putExtra("data1", Url);
        intentthree.putExtra("data2", title);
        context.startActivity(intentthree);
    }

    /**
     * 优惠活动跳转
     * @param context
     * @param is_gone 是否隐藏领取按钮
     */
    public static void startActionActivity(Context context, boolean is_gone) {
        Intent intent = new Intent(context, ActionActivity.class);
        // ActionActivity.onCreate reads this with getBooleanExtra("data", false): true hides the
        // claim button, and starting ActionActivity any other way leaves the button visible.
        intent.putExtra("data", is_gone);
        context.startActivity(intent);
    }

    /**
     * 跳转卡包
     * @param context
     */
    public static void startMainCouponsActivity(Context context) {
        // Starts the card wallet with no extras.
        Intent intent = new Intent(context, MainCouponsActivity.class);
        context.startActivity(intent);
    }
}
