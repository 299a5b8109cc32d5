/*
 * Declares a Retrofit client in which each abstract method becomes one HTTP POST to a relative
 * path, resolved against the base URL of the Retrofit instance that creates the proxy. Arguments
 * marked @Query are added to the URL query string under the quoted key, and @Body arguments are
 * serialized into the request body by the converter configured on that instance. Each method
 * returns a Call that sends nothing until it is executed or enqueued. Most endpoints wrap their
 * payload in Result or BeanResult, but a few decode straight into Boolean, String, List, CertInfo,
 * CertInfoVO, CertBabyVO, ExpressVO or UnifiedorderResult, so callers must read those responses
 * differently.
 */
package com.garvizo.action.api;

import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.BccUnit;
import com.garvizo.orm.CertInfo;
import com.garvizo.orm.CertNotpass;
import com.garvizo.vo.AntenatalFetal;
import com.garvizo.vo.AntenatalHealthDetailVO;
import com.garvizo.vo.AntenatalIndexVO;
import com.garvizo.vo.AntenatalPlan;
import com.garvizo.vo.AntenatalPlanVO;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.CanTopic;
import com.garvizo.vo.CertBabyVO;
import com.garvizo.vo.CertIdcardpic;
import com.garvizo.vo.CertInfoArchVO;
import com.garvizo.vo.CertInfoDetailVO;
import com.garvizo.vo.CertInfoIosVO;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.vo.CertIosSaveReturnVO;
import com.garvizo.vo.CertProgressVO;
import com.garvizo.vo.CertQueryVO;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.ChildrenGrowthRecordVO;
import com.garvizo.vo.ChildrenRecord;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.vo.CircleTopic;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.CitySortModel;
import com.garvizo.vo.CmnTopic;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.EvaluateTopic;
import com.garvizo.vo.EvaluateTopicList;
import com.garvizo.vo.ExpressVO;
import com.garvizo.vo.FirstCertVO;
import com.garvizo.vo.HealthAnamnesis;
import com.garvizo.vo.HealthHpi;
import com.garvizo.vo.HealthRecord;
import com.garvizo.vo.IllcodingRole;
import com.garvizo.vo.IllcodingTopicVO;
import com.garvizo.vo.KnowledgeCan;
import com.garvizo.vo.KnowledgeTypeVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.MyAntenatalVO;
import com.garvizo.vo.ParamVO;
import com.garvizo.vo.PlanProjectQ;
import com.garvizo.vo.PlanProjectVO;
import com.garvizo.vo.ProductCard;
import com.garvizo.vo.ProductCardVO;
import com.garvizo.vo.SameBirthdayParams;
import com.garvizo.vo.SameBirthdayVO;
import com.garvizo.vo.SameNameVO;
import com.garvizo.vo.Topic;
import com.garvizo.vo.TopicPraise;
import com.garvizo.vo.Unifiedorder;
import com.garvizo.vo.UnifiedorderResult;
import com.garvizo.vo.Unit;
import com.garvizo.vo.UnitVO;
import com.garvizo.vo.UserUpdateVO;
import com.garvizo.vo.VaccineDetailVO;
import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.vo.VaccineReceive;
import com.garvizo.vo.VaccineRecord;
import com.garvizo.vo.ValueText;
import com.garvizo.vo.VhsConsult;
import com.garvizo.vo.ZybCheckRecordVO;
import com.garvizo.vo.ZybCircleTopicVO;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.vo.ZybClickRecord;
import com.garvizo.vo.ZybHealth;
import com.garvizo.vo.ZybHealthVO;
import com.garvizo.vo.ZybUserChildrenVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICertAction {
	/**
	 * 通过人群分类id获取话题列表
	 */
	@POST("cmn/topic/listTopicByType")
	Call<BeanResult<List<CmnTopic>>> listTopicByType(@Body LoadMoreQ body);

	/**
	 * 获取人群分类
	 */
	@POST("cmn/type/findKnowledgeType")
	Call<BeanResult<KnowledgeTypeVO>> typeTree(@Query("pid") String pid);

	/**
	 * 获取城市列表
	 */
	@POST("zyb/circle/findAllCity")
	Call<BeanResult<List<CitySortModel>>> findAllCity();

	/**
	 * 当前用户所在城市中最近单位
	 */
	@POST("cert/info/findUnitByDistance")
	Call<BeanResult<List<BccUnit>>> findUnitByDistance(@Query("lng") Double lng, @Query("lat") Double lat);

	/**
	 * 查询同名者列表
	 */
	@POST("cert/info/listSameName")
	Call<BeanResult<SameNameVO>> listSameName(@Body ParamVO body);

	/**
	 * 根据姓名查询同名者总数
	 */
	@POST("cert/info/countBabyName")
	Call<BeanResult<Integer>> countBabyName(@Body ParamVO body);

	/**
	 * 获取同生日者
	 */
	@POST("cert/info/listSameBirthday")
	Call<BeanResult<SameBirthdayVO>> listSameBirthday(@Body SameBirthdayParams body);

	/**
	 * 保存我的宝宝
	 */
	@POST("cert/info/saveBaby")
	Call<Result> saveBaby(@Body CertBabyVO body);

	/**
	 * 获取今日话题
	 */
	@POST("cmn/type/listTodayTopic")
	Call<BeanResult<List<CmnType>>> listTodayTopic(@Body LoadMoreQ queryVO);

	/**
	 * 芝麻认证结果通知
	 */
	@POST("api/aliyun/notify_zhima")
	Call<Result> notifyZhima(@Query("params") String certId, @Query("sign") String sign);

	/**
	 * 获取-知识.广场-话题。对应人群分类id
	 */
	@POST("cmn/topic/listTopic")
	Call<BeanResult<List<Topic>>> cmnlistTopic(@Body LoadMoreQ body);

	/**
	 * 查询广场中的随机话题
	 */
	@POST("cmn/topic/listRandTopic")
	Call<BeanResult<List<CmnTopic>>> listRandTopic(@Body LoadMoreQ body);

	/**
	 * 获取用户绑定的宝宝
	 */
	@POST("zyb/user/listMyBaby")
	Call<BeanResult<BabyVaccineGrowthVO>> listMyBaby(@Query("type") String type, @Query("userid") String userid);

	/**
	 * 疫苗信息获取
	 */
	@POST("vaccine/info/listVaccine")
	Call<BeanResult<List<VaccineInfoVO>>> listVaccine(@Query("childrenId") String childrenId);

	/**
	 * 疫苗详情获取
	 */
	@POST("vaccine/info/listVaccineDetail")
	Call<BeanResult<VaccineDetailVO>> listVaccineDetail(@Query("childrenId") String childrenId, @Query("code") String code, @Query("vaccineId") String vaccineId);

	/**
	 * 疫苗接种记录获取
	 */
	@POST("vaccine/info/listReceive")
	Call<BeanResult<List<VaccineRecord>>> listReceive(@Query("childrenId") String childrenId);

	/**
	 * 获取知识.广场.类型
	 */
	@POST("knowledge/can/listType")
	Call<BeanResult<List<KnowledgeCan>>> listType(@Query("type") String type);

	/**
	 * 计划-一级二级联动
	 */
	@POST("antenatal/plan/listUnitProject")
	Call<BeanResult<List<PlanProjectVO>>> listUnitProject(@Body PlanProjectQ body);

	/**
	 * 获取胎儿列表
	 */
	@POST("antenatal/fetal/listFetal")
	Call<BeanResult<List<AntenatalFetal>>> fetalListFeta(@Query("userid") String userid);

	/**
	 * 获取健康记录列表
	 */
	@POST("health/record/listHealth")
	Call<BeanResult<List<HealthRecord>>> listHealth(@Body LoadMoreQ body);

	/**
	 * 获取问题答案推荐列表
	 */
	@POST("can/topic/listTopic")
	Call<BeanResult<List<CanTopic>>> listCanTopic(@Body LoadMoreQ body);

	/**
	 * 获取孩子的评估列表
	 */
	@POST("children/evaluate/listChildrenEvaluate")
	Call<BeanResult<List<ChildrenEvaluate>>> listChildrenEvaluate(@Body LoadMoreQ body);

	/**
	 * 疫苗时间提醒
	 */
	@POST("vaccine/memind/save")
	Call<Result> memindSave(@Query("childrenId") String childrenId, @Query("timeStr") String timeStr);

	/**
	 * 保存话题点赞
	 */
	@POST("zyb/circle/savePraise")
	Call<Result> savePraise(@Body TopicPraise vo);

	/**
	 * 获取验证码
	 */
	@POST("zyb/msg/save")
	Call<Result> msgSave(@Query("mobile") String idcard, @Query("type") String type, @Query("userid") String userid);

	/**
	 * 判断证件是否存在
	 */
	@POST("cert/info/countCertQueryByIdcard")
	Call<Boolean> countCertQueryByIdcard(@Query("motherIdcard") String motherIdcard,
                                         @Query("fatherIdcard") String fatherIdcard);

	/**
	 * 获取宝宝性别
	 */
	@POST("zyb/user/getBabyGender")
	Call<BeanResult> getBabyGender(@Query("birthdayStr") String birthdayStr, @Query("mensesTimeStr") String mensesTimeStr);

	/**
	 * 获取圈子列表
	 */
	@POST("zyb/circle/listZybCircle")
	Call<BeanResult<CircleVO>> listZybCircle(@Body LoadMoreQ body);

	/**
	 * 保存圈子话题
	 */
	@POST("zyb/circle/saveTopic")
	Call<Result> saveTopic(@Body CircleTopic body, @Query("pic") String pic);

	/**
	 * 获取话题回复列表
	 */
	@POST("zyb/circle/listTopicReply")
	Call<BeanResult<List<CircleTopicVO>>> listTopicReply(@Body LoadMoreQ body);

	/**
	 * 获取用户的起名列表
	 */
	@POST("zyb/named/listNameByUserid")
	Call<BeanResult<List<String>>> listNameByUserid(@Query("id") String id);

	/**
	 * 通过userid获取证书信息
	 */
	@POST("cert/info/findCertVoByUser")
	Call<CertInfoVO> findCertVoByUser(@Query("id") String userid);

	/**
	 * 获取圈子话题
	 */
	@POST("zyb/circle/findTopic")
	Call<BeanResult<ZybCircleTopicVO>> listTopic(@Body LoadMoreQ body);

	/**
	 * 查询单位
	 */
	@POST("vaccine/info/findUnit")
	Call<BeanResult<Unit>> findUnit(@Query("unitId") String unitId);

	/**
	 * 查询附近接种单位
	 */
	@POST("vaccine/info/findUnitByDistance")
	Call<BeanResult<List<UnitVO>>> vaccinefindUnitByDistance(@Query("lat") Double lat, @Query("lng") Double lng,
															 @Query("childrenId") String childrenId);

	/**
	 * 更新疫苗接种单位
	 */
	@POST("vaccine/info/updateUnit")
	Call<BeanResult> updateUnit(@Query("childrenId") String childrenId, @Query("unitId") String unitId);

	/**
	 * 保存点击记录
	 */
	@POST("saveClickRecord")
	Call<Result> saveClickRecord(@Body ZybClickRecord zybClickRecord);

	/**
	 * 查看话题详情
	 */
	@POST("zyb/circle/viewTopic")
	Call<BeanResult<CircleTopicVO>> viewTopic(@Query("id") String id, @Query("count") String count,
                                              @Query("userid") String userid);

	/**
	 * 查询是否关注
	 */
	@POST("zyb/circle/isAttention")
	Call<BeanResult> isAttention(@Query("userid") String userid);

	/**
	 * 批量更新关注
	 */
	@POST("zyb/circle/udateAttentions")
	Call<Result> udateAttentions(@Query("ids") String[] ids, @Query("userid") String userid);

	/**
	 * 更新关注
	 */
	@POST("zyb/circle/udateAttention")
	Call<Result> udateAttention(@Query("id") String id, @Query("userid") String userid);

	/**
	 * 保存关注用户
	 */
	@POST("zyb/circle/saveAttentionUser")
	Call<BeanResult<CircleAttentionUser>> saveAttentionUser(@Query("id") String id, @Query("userid") String userid,
															@Query("attentionUser") String attentionUser);

	/**
	 * 获取用户最新孕育信息
	 */
	@POST("zyb/health/findByUserNew")
	Call<BeanResult<ZybHealthVO>> udateAttention(@Query("userid") String userid);

	/**
	 * 获取孕育信息
	 */
	@POST("zyb/health/findByHealth")
	Call<BeanResult<ZybHealthVO>> findByHealth(@Query("healthid") String healthid);

	/**
	 * 制证过程
	 */
	@POST("cert/info/findProductDetail")
	Call<BeanResult<CertInfoDetailVO>> findProductDetail(@Query("id") String id);

	/**
	 * 获取孩子的成长记录
	 */
	@POST("zyb/user/listBabyRecord")
	Call<BeanResult<ChildrenGrowthRecordVO>> listBabyRecord(@Query("childrenId") String userid);

	/**
	 * 获取证件信息
	 */
	@POST("cert/info/findOne")
	Call<BeanResult<CertInfoVO>> findOne(@Query("id") String id);

	/**
	 * 获取产检详情
	 */
	@POST("antenatal/plan/getHealthDetail")
	Call<BeanResult<AntenatalHealthDetailVO>> getHealthDetail(@Query("userid") String userid,
															  @Query("unit") String airline);

	/**
	 * 制证阶段
	 */
	@POST("cert/info/findByUser")
	Call<List<CertProgressVO>> findByUser(@Query("userid") String id);

	/**
	 * 根据父母id获取证件信息
	 */
	@POST("cert/info/findCertInfoByParentId")
	Call<BeanResult<CertInfoArchVO>> findCertInfoByParentId(@Query("id") String id);

	/**
	 * 获取制证进度
	 */
	@POST("cert/info/findProgressByUser")
	Call<BeanResult<CertProgressVO>> countByUser(@Query("userid") String id);

	/**
	 * 获取随机圈子
	 */
	@POST("zyb/circle/findRandCircle")
	Call<BeanResult<List<ZybCircleVO>>> findRandCircle(@Query("size") String size);

	/**
	 * 获取用户孕育信息列表
	 */
	@POST("zyb/health/listByUser")
	Call<BeanResult<List<ZybHealth>>> listByUser(@Query("userid") String userid);

	/**
	 * 保存孕育信息
	 */
	@POST("zyb/health/save")
	Call<Result> healthSave(@Body ZybHealth zybHealth);

	/**
	 * 保存用户宝宝
	 */
	@POST("zyb/user/saveUserBaby")
	Call<Result> saveUserBaby(@Body ZybUserChildrenVO zybUserChildrenVO);

	/**
	 * 统计用户半年内办证
	 */
	@POST("cert/info/countByUserHalfYear")
	Call<BeanResult<Boolean>> countByUserHalfYear(@Query("userid") String userid);

	/**
	 * 更新用户签名
	 */
	@POST("zyb/user/updateSign")
	Call<Result> userUpdateSign(@Body UserUpdateVO userUpdateVO);

	/**
	 * 领取状态
	 */
	@POST("cert/info/findExpressVO")
	Call<ExpressVO> findExpressVO(@Query("id") String userid);

	/**
	 * 胎儿发育测试
	 */
	@POST("zyb/user/getBabyGrowTest")
	Call<BeanResult<ValueText>> getBabyGrowTest(@Query("ac") String ac, @Query("bdp") String bdp,
                                                @Query("fl") String fl, @Query("week") String week);

	/**
	 * 身高预测
	 */
	@POST("zyb/user/heightTest")
	Call<BeanResult<ValueText>> serHeightTest(@Query("fatherHeight") String fatherHeight,
                                              @Query("motherHeight") String motherHeight, @Query("gender") String gender);
	/**
	 * 获取用户的宝宝
	 */
	@POST("cert/info/findBabysByUser")
	Call<CertBabyVO> findBabysByUser(@Query("id") String id);
	/**
	 * 删除孩子
	 */
	@POST("zyb/user/deleteMyBaby")
	Call<Result> deleteMyBaby(@Query("id") String id);

	/**
	 * 获取角色列表
	 */
	@POST("illcoding/role/listRoles")
	Call<BeanResult<List<IllcodingRole>>> listRoles();

	/**
	 * 获取角色对应话题
	 */
	@POST("illcoding/topic/listTopic")
	Call<BeanResult<IllcodingTopicVO>> listTopic(@Query("role") String role);

	/**
	 * 保存身份证照片
	 */
	@POST("cert/idcardpic/save")
	Call<Result> idcardpicSave(@Body CertIdcardpic idcardpic);

	/**
	 * 获取证件打印图片
	 */
	@POST("cert/info/getPrintCertBase64")
	Call<BeanResult> getPrintCertBase64(@Query("certId") String certId);

	/**
	 * 获取审核不通过信息
	 */
	@POST("cert/info/findCertNotpass")
	Call<BeanResult<CertNotpass>> findCertNotpass(@Query("id") String id);

	/**
	 * 获取证件状态
	 */
	@POST("cert/info/findOneStatus")
	Call<String> findOneStatus(@Query("id") String userid);

	/**
	 * 根据父母获取首证
	 */
	@POST("cert/info/findFirstCertByParents")
	Call<BeanResult<List<FirstCertVO>>> findFirstCertByParents(@Query("id") String userid);

	/**
	 * 查询证件
	 */
	@POST("cert/info/findCertQueryByCert")
	Call<BeanResult<CertQueryVO>> findCertQueryByCert(@Query("id") String userid);

	/**
	 * 查询证件
	 */
	@POST("cert/info/findCertQuery")
	Call<BeanResult<CertQueryVO>> findCertQuery(@Query("certNo") String certNo, @Query("idcard") String idcard);

	/**
	 * 获取打印信息
	 */
	@POST("cert/info/findPrintInfoByChildrenId")
	Call<BeanResult<ValueText>> findPrintInfoByChildrenId(@Query("childrenId") String childrenId);

	/**
	 * 获取系统编码列表
	 */
	@POST("sys/code/list")
	Call<List<ValueText>> healthSave(@Query("type") String type);

	/**
	 * 保存健康记录
	 */
	@POST("health/record/save")
	Call<Result> save(@Body HealthRecord zybHealth);
	/**
	 * 保存既往病史
	 */
	@POST("health/anamnesis/save")
	Call<Result> healthanamnesisSave(@Body HealthAnamnesis zybHealth);
	/**
	 * 儿童病例
	 */
	@POST("health/hpi/save")
	Call<Result> healthhpiSave(@Body HealthHpi healthHpi);
	/**
	 * 儿童评估
	 */
	@POST("children/evaluate/save")
	Call<BeanResult<ChildrenEvaluate>> evaluateSave(@Body EvaluateTopicList evaluateTopicList);
	/**
	 * 获取评估题目
	 */
	@POST("evaluate/topic/listTopic")
	Call<BeanResult<List<EvaluateTopic>>> evaluateListTopic(@Query("childrenId") String childrenId);
	/**
	 * 保存儿童记录
	 */
	@POST("children/record/save")
	Call<Result> recordSave(@Body ChildrenRecord childrenRecord);
	/**
	 * 保存咨询
	 */
	@POST("vhs/consult/save")
	Call<Result> consultSave(@Body VhsConsult vhsConsult );

	/**
	 * 统计同名宝宝人数
	 */
	@POST("cert/info/countBabyNameNumber")
	Call<BeanResult> countBabyNameNumber(@Query("certId") String certId);

	/**
	 * 获取产检首页信息
	 */
	@POST("antenatal/plan/findAntenatalIndex")
	Call<BeanResult<AntenatalIndexVO>> findAntenatalIndex(@Body LoadMoreQ body);

	/**
	 * 获取有效证件
	 */
	@POST("cert/info/findCertValid")
	Call<CertInfo> findCertValid(@Query("userid") String userid);

	/**
	 * 获取用户所属单位
	 */
	@POST("cert/info/findUnitByUserid")
	Call<BeanResult<BccUnit>> findUnitByUserid(@Query("userid") String userid);

	/**
	 * 查询单位
	 */
	@POST("cert/info/findUnitOne")
	Call<BeanResult<BccUnit>> findUnitOne(@Query("id") String id);

	/**
	 * 获取我的产检记录
	 */
	@POST("antenatal/plan/listMyAntenatalRecord")
	Call<BeanResult<List<MyAntenatalVO>>> listMyAntenatalRecord(@Query("userid") String userid);

	/**
	 * 获取用户的产检计划
	 */
	@POST("antenatal/plan/listPlanByUser")
	Call<BeanResult<AntenatalPlanVO>> listPlanByUser(@Query("userid") String userid);

	/**
	 * 获取产检计划备注
	 */
	@POST("antenatal/plan/listPlanRemark")
	Call<BeanResult<List<AntenatalPlan>>> listPlanRemark(@Query("userid") String userid);

	/**
	 * 获取计划的产检项目
	 */
	@POST("antenatal/plan/listProjectByPlan")
	Call<BeanResult<AntenatalPlanVO>> listProjectByPlan(@Query("plan") String plan);

	/**
	 * 获取用户的检查记录
	 */
	@POST("zyb/project/listRecordByUser")
	Call<BeanResult<List<ZybCheckRecordVO>>> listRecordByUser(@Query("userid") String userid);

	/**
	 * 微信支付下单
	 */
	@POST("zyb/wx/pay/order")
	Call<UnifiedorderResult> payOrder(@Body Unifiedorder unifiedorder);

	/**
	 * 获取产检计划列表
	 */
	@POST("antenatal/plan/listPlan")
	Call<BeanResult<List<AntenatalPlanVO>>> planListPlan(@Query("userid") String userid);

	/**
	 * 删除疫苗接种记录
	 */
	@POST("vaccine/receive/delete")
	Call<Result> receiveDelete(@Query("id") String id);

	/**
	 * 保存疫苗接种记录
	 */
	@POST("vaccine/receive/save")
	Call<Result> receiveSave(@Body VaccineReceive vaccineReceive);

	/**
	 * 保存证件信息
	 */
	@POST("cert/info/saveIos")
	Call<BeanResult<CertIosSaveReturnVO>> save(@Body CertInfoIosVO body);

	/**
	 * 保存用户孩子
	 */
	@POST("zyb/user/saveUserChildren")
	Call<Result> saveUserChildren(@Query("userid") String userid, @Query("birthday") String birthday,
                                  @Query("idcard") String idcard);

	/**
	 * 获取用户的优惠券
	 */
	@POST("zyb/product/card/listProductCard")
	Call<BeanResult<List<ProductCard>>> listProductCard(@Body LoadMoreQ loadMoreQ);

	/**
	 * 获取优惠活动详情
	 */
	@POST("zyb/product/card/findProductCardDetail")
	Call<BeanResult<ProductCardVO>> findProductCardDetail(@Query("id") String id);

	/**
	 * 领取优惠券
	 */
	@POST("zyb/product/card/cardSave")
	Call<BeanResult<ProductCard>> cardSave(@Query("endTime") String endTime, @Query("newPrice") String newPrice,
                                           @Query("oldPrice") String oldPrice, @Query("startTime") String startTime,
                                           @Query("type") String type, @Query("userid") String userid);
}
