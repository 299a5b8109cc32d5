package com.garvizo.orm;

/**
 * 系统用户
 */
public class SysUser extends Entity {
}
