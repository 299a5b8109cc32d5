/*
 * Carries paging, region, filter, user and location parameters for a list request as public fields
 * with no logic.
 */
package com.garvizo.vo;

/**
 * 分页查询
 */
public class LoadMoreQ {

    /**
     * These are primitive ints, so unset first and size are 0.
     */
    public int first;
    public int size;

    public String cityCode;
    public String provCode;
    public String countyCode;

    public String id;
    public String top;


    /**
     * 模糊搜索
     */
    public String name;

    /**
     * 分类
     */
    public String type;

    public String hot;

    /**
     * 点赞的人
     */
    public String praiseUser;

    /**
     * 用户id
     */
    public String userid;

    /**
     * 用户类型
     */
    public String userType;

    /**
     * 机构id
     */
    public String unit;

    /**
     * 定位经纬度
     */
    public double lat;
    /**
     * lat and lng are primitive doubles, so an unset location reads as 0.0, not null.
     */
    public double lng;

    public String cityName;

    /**
     * 排序方式与筛选条件
     */
    public String orderby;
    public String filters;

    /**
     * 圈子关注用户
     */
    public String attentionCirlcleUserid;

    public String updateAttention;
}
