/*
 * Exposes every ServiceApi endpoint as a static method, so callers get a request Observable
 * without holding a Retrofit object. Each wrapper calls create(), which gets the Retrofit instance
 * from RetrofitWrapper for HelperApplication.getInstance() and builds a ServiceApi proxy from it.
 * The wrapper then passes its arguments through in the same order and returns the Observable
 * untouched. The class has no fields. Reuse of the Retrofit instance is up to RetrofitWrapper, and
 * no scheduler is set here, so threading is left to whoever subscribes.
 */
package com.garvizo.network.api;

import com.garvizo.api.Result;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.RetrofitWrapper;
import com.garvizo.orm.CertInfo;
import com.garvizo.orm.FaceVideoVerifyResultResp;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybUser;
import com.garvizo.vo.AppFaceVerifyVO;
import com.garvizo.vo.AppVersionVO;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.BirthNumberCountVO;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.ChildrenGrowthRecordVO;
import com.garvizo.vo.ChildrenRecord;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.CmnTopic;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.CodeUnitVO;
import com.garvizo.vo.EvaluateTopic;
import com.garvizo.vo.EvaluateTopicList;
import com.garvizo.vo.GrowthInfoVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.MiaoshouVO;
import com.garvizo.vo.MiaoshouVideo;
import com.garvizo.vo.ParamVO;
import com.garvizo.vo.SameBirthdayParams;
import com.garvizo.vo.SameBirthdayVO;
import com.garvizo.vo.SameNameVO;
import com.garvizo.vo.SysCode;
import com.garvizo.vo.TopicPraise;
import com.garvizo.vo.Unit;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.vo.UnitListVo;
import com.garvizo.vo.UnitUserTalk;
import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.vo.VaccineRecord;
import com.garvizo.vo.VhsConsult;
import com.garvizo.vo.ZybCircle;
import com.garvizo.vo.ZybCircleTopicVO;
import com.garvizo.vo.ZybEvalVO;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.vo.ZybVideoVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.app.orm.ZybCyclePic;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Query;

/**
 * 后台服务器的内容
 */

public class ServiceConnetor {
    /**
     * Builds a new ServiceApi proxy on every call, because this class caches nothing. Whether the
     * Retrofit instance, its base URL and its HTTP client are shared between calls depends only on
     * RetrofitWrapper.INSTANCE.getInstance. Since every wrapper goes through here, that choice
     * applies to all endpoints at once.
     */
    private static ServiceApi create() {
        return RetrofitWrapper.INSTANCE.getInstance(HelperApplication.getInstance()).create(ServiceApi.class);
    }

    public static Observable<ResponseResult<String>> sendCode(@Query("mobile") String mobile,
                                                              @Query("status") String status,
                                                              @Query("token") String token) {
        return create().sendCode(mobile, status, token);
    }

    /**
     * name is sent as the "mobile" query value. lng and lat are boxed Doubles, so either can be
     * null, and Retrofit then leaves that parameter out of the URL.
     */
    public static Observable<ResponseResult<User>> login(@Query("mobile") String name,
                                                         @Query("password") String password,
                                                         @Query("type") String type,
                                                         @Query("code") String code,
                                                         @Query("lng") Double lng,
                                                         @Query("lat") Double lat
    ) {
        return create().login(name, password, type, code, lng, lat);
    }

    /**
     * Only this endpoint is a GET; every other wrapper here posts.
     */
    public static Observable<ResponseResult<AppVersionVO>> getVersionCode() {
        return create().getVersionCode();
    }

    /**
     * 根据姓名,手机号,母亲姓名或者母亲类型获取证册-个人 中同名信息
     *
     * @param paramVO
     * @return
     */
    public static Observable<ResponseResult<SameNameVO>> listSameName(@Body ParamVO paramVO) {
        return create().listSameName(paramVO);
    }

    /**
     * Returns the reply parsed straight into ZybUser with no ResponseResult envelope, so there is
     * no success() or code to test.
     */
    public static Observable<ZybUser> getZybUser(@Query("id") String id) {
        return create().getZybUser(id);
    }

    /**
     * The raw ResponseResult gives no typed data; success() is true only when the reply's code is
     * 200.
     */
    public static Observable<ResponseResult> saveEvaluate(@Body ZybEvalVO zybEvalVO) {
        return create().saveEvaluate(zybEvalVO);
    }

    public static Observable<ResponseResult<List<UnitEvalVO>>> listAllUnitEval(@Body LoadMoreQ loadMoreQ) {
        return create().listAllUnitEval(loadMoreQ);
    }

    public static Observable<ResponseResult<FaceVideoVerifyResultResp>> saveFaceToken(@Body AppFaceVerifyVO appFaceVerifyVO) {
        return create().saveFaceToken(appFaceVerifyVO);
    }

    /**
     * The reply is a Result, not a ResponseResult, so it cannot be checked the same way as
     * saveFaceToken's reply.
     */
    public static Observable<Result> saveFaceVerify(@Body AppFaceVerifyVO appFaceVerifyVO) {
        return create().saveFaceVerify(appFaceVerifyVO);
    }

    public static Observable<ResponseResult> saveTalking(@Body UnitUserTalk unitUserTalk) {
        return create().saveTalking(unitUserTalk);
    }

    public static Observable<ResponseResult<List<UnitUserTalk>>> listTalkingByUnit(@Body LoadMoreQ loadMoreQ) {
        return create().listTalkingByUnit(loadMoreQ);
    }


    /**
     * 获取聊天详情
     * @param loadMoreQ
     * @return
     */
    public static Observable<ResponseResult<UnitUserTalk>> listQuestion(@Body LoadMoreQ loadMoreQ) {
        return create().listQuestion(loadMoreQ);
    }

    public static Observable<ResponseResult<List<UnitEvalDetailVO>>>  listUnitEval(@Body LoadMoreQ loadMoreQ) {
        return create().listUnitEval(loadMoreQ);
    }

    /**
     * The argument is sent under the query name "unit", as ServiceApi.findUnitDetail declares,
     * even though that method calls its parameter id.
     */
    public static Observable<ResponseResult<UnitDetailVO>> findUnitDetail(@Query("unit") String unit){
        return create().findUnitDetail(unit);
    }

    public static Observable<ResponseResult<UnitDoctorVO>> findDoctor(@Query("id") String id){
        return create().findDoctor(id);
    }

    public static Observable<ResponseResult<List<UnitListVo>>> listUnitByDistancePage(@Body LoadMoreQ loadMoreQ){
           return create().listUnitByDistancePage(loadMoreQ);
    }

    public static Observable<ResponseResult<SameBirthdayVO>> listSameBirthday(@Body SameBirthdayParams sameBirthdayParams){
        return create().listSameBirthday(sameBirthdayParams);
    }

    public static Observable<ResponseResult> msgSave(@Query("mobile") String mobile,
                                         @Query("type") String type,
                                         @Query("userid") String userid){
        return create().msgSave(mobile, type, userid);
    }

    /**
     * All three arguments are Strings, so swapped arguments still compile; they must come in the
     * order id, userid, attentionUser.
     */
    public static Observable<ResponseResult<CircleAttentionUser>> saveAttentionUser(@Query("id") String id,
                                                                      @Query("userid") String userid,
                                                                      @Query("attentionUser") String attentionUser){
        return create().saveAttentionUser(id, userid, attentionUser);
    }

    public static Observable<ResponseResult<CircleVO>> listZybCircle(@Body LoadMoreQ loadMoreQ){
        return create().listZybCircle(loadMoreQ);
    }

    public static Observable<ResponseResult<ZybCircleTopicVO>> listTopic(@Body LoadMoreQ loadMoreQ){
        return create().listTopic(loadMoreQ);
    }

    public static Observable<ResponseResult<List<SysCode>>> queryCircleType(@Query("type") String type){
        return create().queryCircleType(type);
    }

    public static Observable<ResponseResult<MiaoshouVideo>> saveVideoEval(@Query("eval") String eval,
                                                              @Query("userid") String userid,
                                                              @Query("videoId") String videoId){
        return create().saveVideoEval(eval, userid, videoId);
    }

    /**
     * Takes userid before id, the reverse of updateAttention(id, userid). Both are Strings, so a
     * swap compiles and sends the values under the wrong names.
     */
    public static Observable<ResponseResult<MiaoshouVO>> findInfoDetail(@Query("userid") String userid,
                                                          @Query("id") String id){
        return create().findInfoDetail(userid, id);
    }

    public static Observable<ResponseResult> updateAttention(@Query("id") String id,
                                               @Query("userid") String userid){
        return create().updateAttention(id, userid);
    }

    public static Observable<ResponseResult<List<CircleAttentionUser>>> listAttentionUser(@Body LoadMoreQ loadMoreQ){
        return create().listAttentionUser(loadMoreQ);
    }

    public static Observable<ResponseResult<List<ZybCircle>>> findRandCircle(@Body LoadMoreQ loadMoreQ){
        return create().findRandCircle(loadMoreQ);
    }

    public static Observable<ResponseResult<TopicPraise>> savePraise(@Body TopicPraise topicPraise){
        return create().savePraise(topicPraise);
    }

    /**
     * count is a String, so callers turn any number into text before calling; it is sent as is
     * under "count".
     */
    public static Observable<ResponseResult<CircleTopicVO>> viewTopic(@Query("id") String id,
                                                        @Query("count") String count,
                                                        @Query("userid") String userid){
        return create().viewTopic(id, count, userid);
    }

    /**
     * Sends no query values and no body, so nothing in this call names the user or the shared
     * item.
     */
    public static Observable<ResponseResult> saveShareRecord(){
        return create().saveShareRecord();
    }

    /**
     * Named listBaby here but calls ServiceApi.listMyBaby, which posts type and userid as query
     * values to "zyb/user/listMyBaby".
     */
    public static Observable<ResponseResult<BabyVaccineGrowthVO>> listBaby(@Query("type") String type,
                                                                           @Query("userid") String userid){
        return create().listMyBaby(type, userid);
    }

    public static Observable<ResponseResult<ZybVideoVO>> listInfoByType(@Body LoadMoreQ loadMoreQ){
        return create().listInfoByType(loadMoreQ);
    }

    public static Observable<ResponseResult<GrowthInfoVO>> listInfo(@Body LoadMoreQ loadMoreQ){
        return create().listInfo(loadMoreQ);
    }

    public static Observable<ResponseResult<List<CmnTopic>>> listRandTopic(@Body LoadMoreQ loadMoreQ){
        return create().listRandTopic(loadMoreQ);
    }

    public static Observable<ResponseResult<List<CmnType>>> listTodayTopic(@Body LoadMoreQ loadMoreQ){
        return create().listTodayTopic(loadMoreQ);
    }

    /**
     * id is sent under the query name "childrenId" together with timeStr; timeStr is passed
     * through without any formatting.
     */
    public static Observable<ResponseResult> memindSave(@Query("childrenId") String id,
                                          @Query("timeStr") String timeStr){
        return create().memindSave(id, timeStr);
    }

    public static Observable<ResponseResult<List<VaccineInfoVO>>> listVaccine(@Query("childrenId") String childrenId){
        return create().listVaccine(childrenId);
    }

    public static Observable<ResponseResult<Unit>> findUnit(@Query("unitId") String unitId){
        return create().findUnit(unitId);
    }

    public static Observable<ResponseResult<ChildrenGrowthRecordVO>> listBabyRecord(@Query("childrenId") String childrenId){
        return create().listBabyRecord(childrenId);
    }

    public static Observable<ResponseResult> saveUserBaby(@Body ZybUserChildrenVO zybUserChildren){
        return create().saveUserBaby(zybUserChildren);
    }

    /**
     * childrenId is sent under the query name "userChildrenId", not "childrenId" as in listVaccine
     * or listReceive.
     */
    public static Observable<ResponseResult<List<ChildrenRecord>>> listBabyDetail(@Query("userChildrenId") String childrenId){
        return create().listBabyDetail(childrenId);
    }

    public static Observable<ResponseResult<List<EvaluateTopic>>> evaluateListTopic(@Query("childrenId") String childrenId){
        return create().evaluateListTopic(childrenId);
    }

    public static Observable<ResponseResult<ChildrenEvaluate>> evaluateSave(@Body EvaluateTopicList totalItem){
        return create().evaluateSave(totalItem);
    }

    public static Observable<ResponseResult<List<ChildrenEvaluate>>> listChildrenEvaluate(@Body LoadMoreQ loadMoreQ){
        return create().listChildrenEvaluate(loadMoreQ);
    }

    public static Observable<ResponseResult<List<CmnTopic>>> listTopicByType(@Body LoadMoreQ loadMoreQ){
        return create().listTopicByType(loadMoreQ);
    }

    /**
     * The argument is sent as query "id"; ServiceApi names the same parameter childrenId.
     */
    public static Observable<ResponseResult> deleteMyBaby(@Query("id") String id){
        return create().deleteMyBaby(id);
    }

    public static Observable<ResponseResult<List<VaccineRecord>>> listReceive(@Query("childrenId") String childrenId){
        return create().listReceive(childrenId);
    }

    public static Observable<ResponseResult> consultSave(@Body VhsConsult vhsConsult){
        return create().consultSave(vhsConsult);
    }


    /**
     * 获取动态信息
     *
     * @param loadMoreQ
     * @return
     */
    public static Observable<ResponseResult<List<CertInfo>>> listCertDynamics(@Body LoadMoreQ loadMoreQ){
        return create().listCertDynamics(loadMoreQ);
    }


    /**
     * 统计新出生的新生儿个数
     * @return
     */
    public static Observable<ResponseResult<BirthNumberCountVO>> countBirthNumber2(){
        // Sends no query values or body; the reply's data is parsed into BirthNumberCountVO.
        return create().countBirthNumber2();
    }

    /**
     * 获取指南轮播图新闻
     * @param loadMoreQ
     * @return
     */
    public static Observable<ResponseResult<List<ZybCyclePic>>> zhinanlistInfo(@Body LoadMoreQ loadMoreQ){
        // Reaches the bare "listInfo" path, which is separate from the "miaoshou/video/listInfo"
        // endpoint behind listInfo. It expects a list of ZybCyclePic rather than a GrowthInfoVO.
        return create().zhinanlistInfo(loadMoreQ);
    }

    /**
     * 获取评诊信息
     * @param loadMoreQ
     * @return
     */
    public static Observable<ResponseResult<List<ChildrenEvaluate>>> listEvaluateDynamics(@Body LoadMoreQ loadMoreQ){
        return create().listEvaluateDynamics(loadMoreQ);
    }

    /**
     * 获取列表
     * @param type
     * @return
     */
    public static Observable<ResponseResult<CodeUnitVO>> listAllTypeNew(@Query("type") String type){
        // Takes one type string under sys/code like queryCircleType, but calls listAllTypeNew and
        // expects a single CodeUnitVO instead of a list of SysCode.
        return create().listAllTypeNew(type);
    }


}
