package com.garvizo.vo;

/**
 * code is a primitive int defaulting to 0, which the list below treats as success. A failure must
 * therefore set it explicitly.
 */
public class FaceResult {
	/**
	1809:token过期,重新获取重新比对
2007:未检测到人脸（正方形脸、半透明眼镜以及眼罩遮挡、含Cosplay 等未知成分的人脸无法被检测及无法被比对）
3003:文件名不合法
code:0成功
1	参数错误
2	获取token失败
2003	无效的图片大小
2008	脸太小
1907	人脸检测失败
2009	人脸图片角度超出限制（人脸偏转角度要求绝对值小于20°，过大会检测到多个不同的人脸）
2039	人脸图像清晰度太低（人脸图片大小需大于48px，人脸图像的整体bright以及fuzziness过大会被认为清晰度太低）
2011	作者不存在
3000	服务器故障
3004	图片数量超过500
	 */
	public int code;
	public String token;
	public String msg;
	public double similar;
	
}
