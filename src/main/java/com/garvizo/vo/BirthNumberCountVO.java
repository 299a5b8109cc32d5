package com.garvizo.vo;

/**
 * Every count is an int that starts at 0, so an unset count looks the same as a real zero.
 */
public class BirthNumberCountVO {
	public int yearChildren; //本年出生总人数
	public int yearBoyChildren;  //本年出生男孩数
	public int yearGirlChildren; //本年出生女孩数
	public int monthChildren;    //本月出生总人数
	public int monthBoyChildren; //本月出生男孩数
	public int monthGirlChildren; //本月出生女孩数
	public int dayChildren; //本日出生总人数
	public int dayBoyChildren; //本日出生男孩数
	public int dayGirlChildren; //本日出生女孩数
	public int sumChildren; //累积期初总人数
	public int sumBoyChildren; //累积期初男孩数
	public int sumGirlChildren; //累积期初女孩数
	/**
	 * The hourly counts use the letters a to x for the 24 hours. A letter's position counted from
	 * zero is the starting hour, so h (position 7) covers 7 to 8.
	 */
	public int ahourChildren; //零点至1点总人数
	public int bhourChildren; //1点至2点总人数
	public int chourChildren; //2点至3点总人数
	public int dhourChildren; //3点至4点总人数
	public int ehourChildren; //4点至5点总人数
	public int fhourChildren; //5点至6点总人数
	public int ghourChildren; //6点至7点总人数
	public int hhourChildren; //7点至8点总人数
	public int ihourChildren; //8点至9点总人数
	public int jhourChildren; //9点至10点总人数
	public int khourChildren; //10点至11点总人数
	public int lhourChildren; //11点至12点总人数
	public int mhourChildren; //12点至13点总人数
	public int nhourChildren; //13点至14点总人数
	public int ohourChildren; //14点至15点总人数
	public int phourChildren; //15点至16点总人数
	public int qhourChildren; //16点至17点总人数
	public int rhourChildren; //17点至18点总人数
	public int shourChildren; //18点至19点总人数
	public int thourChildren; //19点至20点总人数
	public int uhourChildren; //20点至21点总人数
	public int vhourChildren; //21点至22点总人数
	public int whourChildren; //22点至23点总人数
	public int xhourChildren; //23点至24点总人数
}
