package com.garvizo.orm;

/**
 * 人脸视频核验结果
 */
public class FaceVideoVerifyResultResp extends Entity {
}
