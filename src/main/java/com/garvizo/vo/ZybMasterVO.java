/*
 * Pairs a master record with its list of ZybMasterPic pictures.
 */
package com.garvizo.vo;

import com.garvizo.orm.ZybMasterPic;

import java.util.List;

public class ZybMasterVO {

	public com.garvizo.orm.ZybMaster master;
	public List<ZybMasterPic> masterPic;
}
