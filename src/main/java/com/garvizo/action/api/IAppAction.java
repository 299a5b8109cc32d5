/*
 * Declares the app's Retrofit HTTP endpoints: a Retrofit instance turns each method into a request
 * against its configured base URL, and nothing is sent until the returned Call is executed or
 * enqueued. @Query arguments go into the URL query string even on POST, @Body objects are
 * serialized by the registered converter, and @Path values replace the braced path segment.
 * Responses come in three shapes: BeanResult wrappers with a typed payload, plain Result, or bare
 * objects and lists, so each caller unwraps according to the declared type. Endpoints cover
 * accounts, SMS codes, children and birth records, products, orders and refunds, identity and face
 * checks, logistics and regions.
 */
package com.garvizo.action.api;

import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.CertBirthReport;
import com.garvizo.orm.Region;
import com.garvizo.orm.Toutiao;
import com.garvizo.orm.User;
import com.garvizo.orm.UserInfo;
import com.garvizo.orm.ZybEval;
import com.garvizo.orm.ZybProductEval;
import com.garvizo.orm.ZybFeedback;
import com.garvizo.orm.ZybMaster;
import com.garvizo.orm.ZybMasterNamed;
import com.garvizo.orm.ZybNamed;
import com.garvizo.orm.ZybUser;
import com.garvizo.orm.ZybUserChildren;
import com.garvizo.vo.AppFaceVerifyVO;
import com.garvizo.vo.ArchParents;
import com.garvizo.vo.AttestationReq;
import com.garvizo.vo.BirthNumberCountVO;
import com.garvizo.vo.CheckResultRepository;
import com.garvizo.vo.EmsDetailVO;
import com.garvizo.vo.EmsTraces;
import com.garvizo.vo.FaceReq;
import com.garvizo.vo.FaceResp;
import com.garvizo.vo.IdcardReq;
import com.garvizo.vo.IdcardResp;
import com.garvizo.vo.LoadInsuranceMoreQ;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ProductRefund;
import com.garvizo.vo.ShareBean;
import com.garvizo.vo.Unifiedorder;
import com.garvizo.vo.UnifiedorderResult;
import com.garvizo.vo.YwNamedParam;
import com.garvizo.vo.ZybChare;
import com.garvizo.vo.ZybInsurance;
import com.garvizo.vo.ZybMasterVO;
import com.garvizo.vo.ZybNamedVO;
import com.garvizo.vo.ZybProductVO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IAppAction {

    /**
     * 获取父母数据<br/>
     */
    @POST("cert/info/findParent")
    Call<BeanResult<ArchParents>> findParent(@Query("idCard") String idCard, @Query("keys") String keys);
    /**
     * 获取出生报告<br/>
     */
    @POST("cert/info/findBirthReport")
    Call<BeanResult<CertBirthReport>> findBirthReport(@Query("id") String id);
    /**
     * 统计出生证人数
     */
    @POST("cert/info/countBirthNumber")
    Call<BeanResult<BirthNumberCountVO>> countBirthNumber();

    /**
     * 获取详情根据id<br/>
     */
    @POST("zyb/named/findById")
    Call<ZybNamedVO> findById(@Query("id") String id);


    /**
     * 登陆
     */
    @POST("login")
    Call<BeanResult<User>> login(@Query("mobile") String mobile, @Query("password") String password,
                                 @Query("type") String type, @Query("code") String code);
    /**
     * 根据手机号判断父母用户存不存在
     */
    @POST("zyb/user/findByMobile")
    Call<BeanResult<UserInfo>> loginUser(@Query("mobile") String mobile);
    /**
     * 根据用户id统计
     */
    @POST("zyb/product/countByUserId")
    Call<int[]> countByUserId(@Query("id") String id);
    /**
     * 注册
     */
    @POST("register")
    Call<BeanResult<User>> register(@Body ZybUser zybUser);

    /**
     * Sends the whole ZybUser as the request body and answers with a BeanResult holding a User,
     * the same payload type that login and register return.
     */
    @POST("zyb/user/update")
    Call<BeanResult<User>> update(@Body ZybUser zybUser);

    /**
     * Posts the same ZybUser body as update but to a different path. Its payload is typed as
     * ZybUser rather than User, so callers reading the result get the profile record type instead
     * of the login type.
     */
    @POST("zyb/user/updateInfo")
    Call<BeanResult<ZybUser>> updateInfo(@Body ZybUser zybUser);

    /**
     * Both the mobile number and the new password travel as query parameters in the request URL,
     * and this POST carries no body at all. The answer is a BeanResult typed with User, like login
     * and register.
     */
    @POST("updatePassword")
    Call<BeanResult<User>> updatePassword(@Query("mobile") String mobile, @Query("password") String password);

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @return result判断
     */
    @POST("sendCodeNew")
    Call<BeanResult<String>> sendCode(@Query("mobile") String mobile, @Query("status") String status, @Query("token") String token);

    /**
     * Returns a bare list with no BeanResult wrapper, so there is no server success flag to read.
     * An HTTP failure shows only through the Retrofit Response status, and a successful call can
     * still yield an empty list.
     */
    @POST("zyb/named/listByNamed")
    Call<List<ZybMasterNamed>> listByNamed(@Query("id") String id);

    /**
     * 验证码判断
     * @param mobile 手机号
     * @param code 验证码
     * @return result判断
     */
    @POST("validCode")
    Call<BeanResult<String>> validCode(@Query("mobile") String mobile,@Query("code")String code);

    /**
     * Takes a LoadMoreQ body rather than a user id argument and posts it to the product listing
     * path. Whatever fields the body carries decide which products come back, and the list arrives
     * wrapped in a BeanResult.
     */
    @POST("zyb/product/listZybProduct")
    Call<BeanResult<List<ZybProductVO>>> findByUserId(@Body LoadMoreQ loadMoreQ);

    /**
     * Uses LoadInsuranceMoreQ rather than LoadMoreQ as the query body. The returned BeanResult
     * holds a list of ZybInsurance records.
     */
    @POST("zyb/insurance/listZybInsurance")
    Call<BeanResult<List<ZybInsurance>>> insurance(@Body LoadInsuranceMoreQ loadMoreQ);

    /**
     * 提交反馈
     */
    @POST("zyb/feedback/save")
    Call<Result> saveFeedback(@Body ZybFeedback zybFeedback, @Query("log") String log);

    /**
     * Reuses the LoadMoreQ body type from the product listing but returns a bare ZybFeedback list
     * with no BeanResult wrapper. Callers therefore check the HTTP response status instead of a
     * result flag.
     */
    @POST("zyb/feedback/load")
    Call<List<ZybFeedback>> loadFeedback(@Body LoadMoreQ loadMoreQ);


    /**
     * Pages through ZybMasterVO summaries with the same LoadMoreQ body and an unwrapped list.
     * masterGet below fetches one full ZybMaster by its id.
     */
    @POST("zyb/master/load")
    Call<List<ZybMasterVO>> loadMaster(@Body LoadMoreQ loadMoreQ);
    /**
     * 根据名师id获取详情
     */
    @POST("zyb/master/get")
    Call<ZybMaster> masterGet(@Query("id") String id);
    /**
     * 家庭教育测评
     */
    @POST("zyb/eval/save")
    Call<Result> evalSave(@Body ZybProductEval zybEval);
    /**
     * 调查家庭教育测评
     */
    @POST("zyb/product/updateStatusForEval")
    Call<Result> updateStatusForEval(@Query("id") String id,@Query("namedId") String namedId,@Body ZybEval zybEval);

    /**
     * 关闭订单
     */
    @POST("zyb/product/updateStatusForClose")
    Call<Result> updateStatusForClose(@Query("id") String id, @Query("status") String status);

    /**
     * 首页轮播数据
     */
    @POST("getIndexCycle")
    Call<BeanResult<Map<String, List<String>>>> indexCycle();

    /**
     * 检查版本是否一致
     */
    @GET("getVersionCode")
    Call<BeanResult<CheckResultRepository>> getVersionCode();

    /**
     * 获取头条信息
     */
    @GET("getVersionCode")
    Call<BeanResult<Toutiao>> getToutiao(@Query("type") String type, @Query("AppCode") String appCode);

    /**
     * 上传阿里
     * @param key  key
     * @param body 参数
     * @return resut结果
     */
    @POST("api/aliyun/idcard/{key}")
    Call<IdcardResp> idcard(@Path("key") String key, @Body IdcardReq body);

    /**
     * 上传阿里
     * @param key  key
     * @param body 参数
     * @return resut结果
     */
    @POST("api/aliyun/motherIdcard/{key}")
    Call<IdcardResp> motherIdcard(@Path("key") String key, @Body IdcardReq body, @Query("userid") String userid);

    /**
     * 人脸识别
     */
    @POST("api/aliyun/face/{key}")
    Call<FaceResp> face(@Path("key") String key, @Body FaceReq imgFile);

    /**
     * 获取报名评测结果查看链接
     * @return 结果
     */
    @POST("api/ywname/getNamedTestUrl")
    Call<BeanResult<String>> getNamedTestUrl(@Body YwNamedParam ywNamedParam);

    /**
     * 获取芝麻认证的允许内容
     * @param key  key
     * @param attestationReq 参数
     * @return resut结果
     */
    @POST("api/aliyun/getBasicTonken/{key}")
    Call<AttestationReq> getBasicTonken(@Path("key") String key, @Body AttestationReq attestationReq);

    /**
     * 获取芝麻认证的URL
     * @param key  key
     * @param attestationReq 参数
     * @return resut结果
     */
    @POST("api/aliyun/getZhimaUrl/{key}")
    Call<BeanResult<String>> getZhimaUrl(@Path("key") String key, @Body AttestationReq attestationReq);

    /**
     * 获取所需材料
     * @param key  key
     * @param attestationReq 参数
     * @return resut结果
     */
    @POST("api/aliyun/getMaterials/{key}")
    Call<Result> getMaterials(@Path("key") String key, @Body AttestationReq attestationReq);

    /**
     * 查找ems物流信息
     */
    @POST("zyb/product/findEmsInfo")
    Call<Result> findEmsInfo(@Query("userid") String userid, @Query("billno") String billno);
    /**
     * 查找ems物流信息
     */
    @POST("getEmsTrack")
    Call<EmsTraces> getEmsTrack(@Query("billno") String billno);
    /**
     * 查找ems物流信息
     */
    @POST("findEmsByUserid")
    Call<List<EmsDetailVO>> findEmsByUserid(@Query("userid") String userid);
    /**
     * 保存出生证人
     */
    @POST("zyb/user/saveZybUserChildren")
    Call<Result> saveZybUserChildren(@Body ZybUserChildren zybUserChildren);


    /**
     * 查询孩子信息
     */
    @POST("zyb/user/listChildren")
    Call<BeanResult<List<ZybUserChildren>>> listChildren(@Query("id") String id);
    /**
     * 查询出生证人
     */
    @POST("zyb/user/listCertBaby")
    Call<BeanResult<List<ZybUserChildren>>> listCertBaby(@Query("userid") String userid);
    /**
     *查找最新收费项目
     */
    @GET("findNewChare")
    Call<BeanResult<ZybChare>> getFindNewChare();
    /**
     * 查询下级地区
     */
    @POST("api/region/children/{code}")
    Call<List<Region>> findRegionChildren(@Path("code") String code);
    /**
     * 查找城市
     */
    @POST("api/region/findCity")
    Call<List<Region>> findCity(@Query("prov") String prov, @Query("city") String city, @Query("county") String county);

    /**
     * apik申请退款
     */
    @POST("zyb/wx/pay/applyRefund")
    Call<Result> payApplyRefund(@Body ProductRefund orderBean);
    /**
     * apik统一下单
     */
    @POST("zyb/wx/pay/order")
    Call<UnifiedorderResult> order(@Body Unifiedorder orderBean);
    /**
     * apik取消订单
     */
    @POST("zyb/wx/pay/unOrder")
    Call<Result> unOrder(@Body Unifiedorder orderBean);
    /**
     * apik关闭订单
     */
    @POST("zyb/wx/pay/unPay")
    Call<Result> unPay(@Query("id") String id);

    /**
     * 保存人脸认证结果
     */
    @POST("xcx/mini/saveFaceVerify")
    Call<Result> saveFaceVerify(@Body AppFaceVerifyVO appFaceVerifyVO);

    /**
     * 保存起名结果
     */
    @POST("zyb/named/save")
    Call<BeanResult<String>> saveNamed(@Body ZybNamed zybNamed);

    /**
     * 分享出生报告
     */
    @POST("cert/info/shareBirthReport")
    Call<BeanResult<ShareBean>> shareBirthReport(@Query("id") String id, @Query("name") String name, @Query("userid") String userid);


}
