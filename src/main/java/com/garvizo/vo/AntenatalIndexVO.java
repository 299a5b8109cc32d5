/*
 * Carries one antenatal check summary as public fields: week, count, date and a remark flag, with
 * its plan and its topic list.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class AntenatalIndexVO extends Entity {
    public boolean antenatalRemark;//是否有备注
    public String cday;//孕周:wn+ld
    public String antenatalIndex;//孕检次数
    public String time;//日期
    public AntenatalPlan plan;//计划概要
    public List<Topic> topics;//话题列表
}
