package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * 疫苗智能化 圈子信息
 */
public class ZybCircleVO extends Entity{

	/**
	 * id starts null; attention is text, while topicNumber, newPopic, number and seq are ints
	 * defaulting to 0.
	 */
	public String id;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 类型
	 */
	public String type;
	
	/**
	 * 类型名称
	 */
	public String typeName;

	/**
	 * 头像
	 */
	public String pic;
	
	/**
	 * 关注人数
	 */
	public String attention;
	
	/**
	 * 帖子数量
	 */
	public int topicNumber;
	
	/**
	 * 最后一条帖子以来的新增的图种数量
	 */
	public int newPopic;
	
	/**
	 * 帖子第一页总数
	 */
	public int number;
	
	
	/**
	 * 排序字段
	 */
	public int seq;
	
	/**
	 * 状态:0禁用,1启用
	 */
	public String status;
	
	/**
	 * 创建时间
	 */
	public Date ctime;
	
	/**
	 * 创建人id
	 */
	public String cuser;
	
	/**
	 * 修改时间
	 */
	public Date utime;
	
	/**
	 * 修改人id
	 */
	public String uuser;
}
