package com.garvizo.orm;

/**
 * 头条资讯
 */
public class Toutiao extends Entity {
}
