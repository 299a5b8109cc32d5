package com.garvizo.vo;

/**
 * 证书详情里的生育登记机构，与 com.garvizo.orm.BccUnit 同一结构。
 */
public class BccUnit extends com.garvizo.orm.BccUnit {
}
