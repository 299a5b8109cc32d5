/*
 * Declares the app's HTTP endpoints as Retrofit methods. Each annotation gives a path relative to
 * the Retrofit base URL, @Query arguments go into the URL query string even on POST, and @Body
 * objects are serialized into the request body by the converter on the Retrofit instance. Every
 * method returns an RxJava Observable, so that instance needs an RxJava call adapter, and no
 * request goes out until something subscribes. Most replies are parsed into ResponseResult, whose
 * typed data field callers read after success(). ServiceConnetor builds this interface and
 * forwards to it.
 */
package com.garvizo.network.api;

import com.garvizo.api.Result;
import com.garvizo.network.ResponseResult;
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
import com.garvizo.zyb.app.orm.ZybCyclePic;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceApi {

    @POST("sendCodeNew")
    Observable<ResponseResult<String>> sendCode(@Query("mobile") String mobile,
                                                @Query("status") String status,
                                                @Query("token") String token);

    /**
     * 登录
     *
     * @param name     电话号码
     * @param password 密码
     * @param type     登录方式
     * @param code     验证码
     * @param lng      经度
     * @param lat      纬度
     * @return
     */
    @POST("login")
    Observable<ResponseResult<User>> login(@Query("mobile") String name,
                                           @Query("password") String password,
                                           @Query("type") String type,
                                           @Query("code") String code,
                                           @Query("lng") Double lng,
                                           @Query("lat") Double lat);

    /**
     * 获取最新版本
     *
     * @return
     */
    @GET("getVersionCode")
    Observable<ResponseResult<AppVersionVO>> getVersionCode();

    /**
     * 根据姓名电话等信息,获取证件与助育宝其他用户同名信息
     *
     * @param paramVO 包含证件信息,电话,母亲姓名
     * @return
     */
    @POST("cert/info/listSameName")
    Observable<ResponseResult<SameNameVO>> listSameName(@Body ParamVO paramVO);

    /**
     * 获取助育宝的用户信息
     *
     * @param id 助育宝的用户id
     * @return
     */
    @POST("zyb/user/get")
    Observable<ZybUser> getZybUser(@Query("id") String id);

    /**
     * 助育宝-保存 提交所有评价
     *
     * @param zybEvalVO 评价列表
     * @return
     */
    @POST("zyb/eval/save")
    Observable<ResponseResult> saveEvaluate(@Body ZybEvalVO zybEvalVO);

    /**
     * 获得所有评论
     *
     * @param loadMoreQ
     * @return
     */
    @POST("zyb/eval/listAllUnitEvalNew")
    Observable<ResponseResult<List<UnitEvalVO>>> listAllUnitEval(@Body LoadMoreQ loadMoreQ);

    /**
     * 根据code值获取对于的获取face_token值
     *
     * @param appFaceVerifyVO
     * @return
     */
    @POST("zyb/faceid/saveFaceToken/fuqingy")
    Observable<ResponseResult<FaceVideoVerifyResultResp>> saveFaceToken(@Body AppFaceVerifyVO appFaceVerifyVO);

    /**
     * Sends the same AppFaceVerifyVO type as saveFaceToken to a sibling path under zyb/faceid. The
     * reply is mapped onto Result rather than ResponseResult, so ResponseResult.success() and its
     * code field are not available on it, and callers must handle it as a Result. The two calls
     * are separate requests.
     */
    @POST("zyb/faceid/saveFaceVerify/fuqingy")
    Observable<Result> saveFaceVerify(@Body AppFaceVerifyVO appFaceVerifyVO);

    /**
     * 存入即时聊天列表
     *
     * @param unitUserTalk UnitUseTalk
     * @return
     */
    @POST("cert/info/saveTalking")
    Observable<ResponseResult> saveTalking(@Body UnitUserTalk unitUserTalk);


    /**
     * 根据unitId获取对于的即时聊天列表
     *
     * @param loadMoreQ
     * @return
     */
    @POST("cert/info/listTalkingByUnit")
    Observable<ResponseResult<List<UnitUserTalk>>> listTalkingByUnit(@Body LoadMoreQ loadMoreQ);

    /**
     * @param loadMoreQ 传入unit
     * @return
     */
    @POST("cert/info/listTalkDetail")
    Observable<ResponseResult<UnitUserTalk>> listQuestion(@Body LoadMoreQ loadMoreQ);

    /**
     * @param loadMoreQ unit
     * @return
     */
    @POST("zyb/eval/listUnitEval")
    Observable<ResponseResult<List<UnitEvalDetailVO>>> listUnitEval(@Body LoadMoreQ loadMoreQ);

    /**
     * 获取机构单位的详情信息
     *
     * @param id 机构recordID
     * @return
     */
    @POST("cert/info/findUnitDetail")
    Observable<ResponseResult<UnitDetailVO>> findUnitDetail(@Query("unit") String id);

    /**
     * 操作 查詢轉診配置的醫生
     * 根据id查询转诊配置的医生recodeID
     *
     * @param id
     * @return
     */
    @POST("unit/doctor/findDoctor")
    Observable<ResponseResult<UnitDoctorVO>> findDoctor(@Query("id") String id);

    /**
     * 根据条件获取单位信息
     *
     * @param loadMoreQ 包含地点信息 用户选中的等级信息
     * @return
     */
    @POST("cert/info/listUnitByDistancePage")
    Observable<ResponseResult<List<UnitListVo>>> listUnitByDistancePage(@Body LoadMoreQ loadMoreQ);

    /**
     * 根据生日搜索证件库同一天出生的用户
     *
     * @param sameBirthdayParams 包含list的封装
     * @return
     */
    @POST("cert/info/listSameBirthday")
    Observable<ResponseResult<SameBirthdayVO>> listSameBirthday(@Body SameBirthdayParams sameBirthdayParams);


    /**
     * 保存消息记录
     *
     * @param mobile 手机号
     * @param type   类型
     * @param userid 用户id
     * @return
     */
    @POST("zyb/msg/save")
    Observable<ResponseResult> msgSave(@Query("mobile") String mobile,
                                       @Query("type") String type,
                                       @Query("userid") String userid);

    /**
     * 保存用户关注
     *
     * @param id
     * @param userid
     * @param attentionUser
     * @return
     */
    @POST("zyb/circle/saveAttentionUser")
    Observable<ResponseResult<CircleAttentionUser>> saveAttentionUser(@Query("id") String id,
                                                                      @Query("userid") String userid,
                                                                      @Query("attentionUser") String attentionUser);

    /**
     * 获取圈推荐列表
     *
     * @return
     */
    @POST("zyb/circle/listZybCircle")
    Observable<ResponseResult<CircleVO>> listZybCircle(@Body LoadMoreQ loadMoreQ);

    /**
     * 根据类型获取话题
     *
     * @param loadMoreQ
     * @return
     */
    @POST("zyb/circle/findTopic")
    Observable<ResponseResult<ZybCircleTopicVO>> listTopic(@Body LoadMoreQ loadMoreQ);

    /**
     * 查询圈类型
     *
     * @param type 类型
     * @return
     */
    @POST("sys/code/queryResult")
    Observable<ResponseResult<List<SysCode>>> queryCircleType(@Query("type") String type);

    /**
     * 妙手视频评价 存储评价
     *
     * @param eval
     * @param userid
     * @param videoId
     * @return
     */
    @POST("miaoshou/video/saveVideoEval")
    Observable<ResponseResult<MiaoshouVideo>> saveVideoEval(@Query("eval") String eval,
                                                            @Query("userid") String userid,
                                                            @Query("videoId") String videoId);


    /**
     * 查看视频详情信息
     *
     * @param id 视频id
     * @return 视频详情
     */
    @POST("miaoshou/video/findInfoDetail")
    Observable<ResponseResult<MiaoshouVO>> findInfoDetail(@Query("userid") String userid,
                                                          @Query("id") String id);

    /**
     * 修改关注状态
     *
     * @param id     用户id
     * @param userid 自己的编号
     * @return
     */
    @POST("zyb/circle/udateAttention")
    Observable<ResponseResult> updateAttention(@Query("id") String id,
                                               @Query("userid") String userid);

    /**
     * 查看关注的用户列表
     *
     * @param loadMoreQ
     * @return
     */
    @POST("zyb/circle/listAttentionUser")
    Observable<ResponseResult<List<CircleAttentionUser>>> listAttentionUser(@Body LoadMoreQ loadMoreQ);

    /**
     * 查看随机的圈列表信息
     *
     * @param loadMoreQ
     * @return
     */
    @POST("zyb/circle/findRandCircle")
    Observable<ResponseResult<List<ZybCircle>>> findRandCircle(@Body LoadMoreQ loadMoreQ);


    /**
     * 保存点赞信息
     *
     * @param topicPraise TopicPraise
     * @return
     */
    @POST("zyb/circle/savePraise")
    Observable<ResponseResult<TopicPraise>> savePraise(@Body TopicPraise topicPraise);

    /**
     * 获取话题详情
     *
     * @param id
     * @param count
     * @param userid
     * @return
     */
    @POST("zyb/circle/viewTopic")
    Observable<ResponseResult<CircleTopicVO>> viewTopic(@Query("id") String id,
                                                        @Query("count") String count,
                                                        @Query("userid") String userid);

    /**
     * 保存一份点击分享记录
     *
     * @return
     */
    @POST("zyb/user/saveShareRecord")
    Observable<ResponseResult> saveShareRecord();

    /**
     * 查询父母下的所有宝宝
     *
     * @return
     */
    @POST("zyb/user/listMyBaby")
    Observable<ResponseResult<BabyVaccineGrowthVO>> listMyBaby(@Query("type") String type,
                                                               @Query("userid") String userid);


    /**
     * 资讯类型
     *
     * @param loadMoreQ LoadMoreQ
     * @return
     */
    @POST("miaoshou/video/listInfoByType")
    Observable<ResponseResult<ZybVideoVO>> listInfoByType(@Body LoadMoreQ loadMoreQ);


    /**
     * 获取资讯
     *
     * @param loadMoreQ loadMoreQ
     * @return
     */
    @POST("miaoshou/video/listInfo")
    Observable<ResponseResult<GrowthInfoVO>> listInfo(@Body LoadMoreQ loadMoreQ);

    /**
     * 30组件---专题
     *
     * @return
     */
    @POST("cmn/topic/listRandTopic")
    Observable<ResponseResult<List<CmnTopic>>> listRandTopic(@Body LoadMoreQ loadMoreQ);

    /**
     * 30组件---话题
     *
     * @return
     */
    @POST("cmn/type/listTodayTopic")
    Observable<ResponseResult<List<CmnType>>> listTodayTopic(@Body LoadMoreQ loadMoreQ);

    /**
     * 保存接种提醒
     *
     * @return
     */
    @POST("vaccine/memind/save")
    Observable<ResponseResult> memindSave(@Query("childrenId") String id,
                                          @Query("timeStr") String timeStr);

    /**
     * 计划接种列表
     *
     * @return
     */
    @POST("vaccine/info/listVaccine")
    Observable<ResponseResult<List<VaccineInfoVO>>> listVaccine(@Query("childrenId") String childrenId);

    /**
     * 获取接种单位
     *
     * @return
     */
    @POST("vaccine/info/findUnit")
    Observable<ResponseResult<Unit>> findUnit(@Query("unitId") String unitId);


    /**
     * 获取宝宝记录
     *
     * @return
     */
    @POST("zyb/user/listBabyRecord")
    Observable<ResponseResult<ChildrenGrowthRecordVO>> listBabyRecord(@Query("childrenId") String childrenId);


    /**
     * 保存用户宝宝
     *
     * @return
     */
    @POST("zyb/user/saveUserBaby")
    Observable<ResponseResult> saveUserBaby(@Body ZybUserChildrenVO zybUserChildren);

    /**
     * 获取宝宝成长记录
     *
     * @param childrenId 宝宝id
     * @return
     */
    @POST("children/record/listBabyDetail")
    Observable<ResponseResult<List<ChildrenRecord>>> listBabyDetail(@Query("userChildrenId") String childrenId);


    /**
     * 获取评价类的topic
     *
     * @param childrenId 子女id
     * @return
     */
    @POST("evaluate/topic/listTopic")
    Observable<ResponseResult<List<EvaluateTopic>>> evaluateListTopic(@Query("childrenId") String childrenId);

    /**
     * 提交评价
     *
     * @return
     */
    @POST("children/evaluate/save")
    Observable<ResponseResult<ChildrenEvaluate>> evaluateSave(@Body EvaluateTopicList totalItem);

    /**
     * 获取用户评论
     *
     * @return
     */
    @POST("children/evaluate/listChildrenEvaluate")
    Observable<ResponseResult<List<ChildrenEvaluate>>> listChildrenEvaluate(@Body LoadMoreQ loadMoreQ);


    /**
     * 根据类型获取专题列表
     *
     * @return
     */
    @POST("cmn/topic/listTopicByType")
    Observable<ResponseResult<List<CmnTopic>>> listTopicByType(@Body LoadMoreQ loadMoreQ);


    /**
     * 删除宝宝信息
     *
     * @return
     */
    @POST("zyb/user/deleteMyBaby")
    Observable<ResponseResult> deleteMyBaby(@Query("id") String childrenId);

    /**
     * 获取接种列表
     *
     * @return
     */
    @POST("vaccine/info/listReceive")
    Observable<ResponseResult<List<VaccineRecord>>> listReceive(@Query("childrenId") String childrenId);


    /**
     * 存储用户转诊写入的信息
     *
     * @param vhsConsult
     * @return
     */
    @POST("vhs/consult/save")
    Observable<ResponseResult> consultSave(@Body VhsConsult vhsConsult);

    /**
     * 获取证册动态
     *
     * @return
     */
    @POST("cert/info/listCertDynamics")
    Observable<ResponseResult<List<CertInfo>>> listCertDynamics(@Body LoadMoreQ loadMoreQ);

    /**
     * 统计新出生人数
     *
     * @return
     */
    @POST("cert/info/countBirthNumber2")
    Observable<ResponseResult<BirthNumberCountVO>> countBirthNumber2();


    /**
     * 获取指南轮播图信息
     *
     * @param loadMoreQ loadMoreQ
     * @return
     */
    @POST("listInfo")
    Observable<ResponseResult<List<ZybCyclePic>>> zhinanlistInfo(@Body LoadMoreQ loadMoreQ);

    /**
     * 获取评诊动态
     *
     * @return
     */
    @POST("children/evaluate/listEvaluateDynamics")
    Observable<ResponseResult<List<ChildrenEvaluate>>> listEvaluateDynamics(@Body LoadMoreQ loadMoreQ);

    /**
     * 获取代码列表
     * @param type
     * @return
     */
    @POST("sys/code/listAllTypeNew")
    Observable<ResponseResult<CodeUnitVO>> listAllTypeNew(@Query("type") String type);
}
