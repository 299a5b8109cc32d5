package com.garvizo.orm;

/**
 * 按手机号查询的用户信息
 */
public class UserInfo extends Entity {
}
