/*
 * Holds one name-analysis result as a tree of plain mutable beans: an outer object whose fields
 * point to static nested beans, some of which nest further beans, strings, numbers and lists. Each
 * value goes in through a setter and comes out through the matching getter, which returns the same
 * reference with no copy, check or conversion. Because getters and setters follow JavaBean naming,
 * the property name a reflective binder derives is the field name with its underscores, as in
 * err_code. No call order is required, and a field that is not set stays null, 0 or 0.0.
 */
package com.garvizo.vo;

import java.util.List;

/**
 * Result of a name analysis, mapped from the service's JSON response.
 */
public class NameDesVo {

    /**
     * Primitive int, so it reads 0 both when the source carried 0 and when the key was absent or
     * the setter was not called; the field alone cannot tell those cases apart.
     */
    private int err_code;
    /**
     * Each bean-typed field from here through bgtyfx stays null until its setter runs, so a reader
     * walking into nested getters must null-check at every level; one missing section leaves only
     * that branch null while its siblings may still be filled.
     */
    private ShengxiaoBean shengxiao;
    private ShengriBean shengri;
    private BaguaBean bagua;
    private Gua64Bean gua64;
    private BzxxBean bzxx;
    private XmBean xm;
    private XmywfxBean xmywfx;
    /**
     * The name bazi occurs twice with different types: here under DataBean it is a BaziBean
     * object, while the outer bazi field below is a List of String, so mapping code must keep each
     * at its own nesting level.
     */
    private DataBean data;
    private WuxingZhanbiBean wuxing_zhanbi;
    private XswhBean xswh;
    private BgtyfxBean bgtyfx;
    /**
     * Like err_code this is a primitive int, so an absent value and an explicit 0 look the same to
     * readers.
     */
    private int count_x;
    /**
     * Declared as Object, so whatever runtime type the filler supplies is stored unchanged; a
     * reader must test it with instanceof before casting, because a wrong cast throws
     * ClassCastException at the read site rather than when the value was set.
     */
    private Object msg;
    /**
     * Null means no list was set, which differs from an empty list; callers that only iterate
     * should treat both the same way.
     */
    private List<String> bazi;

    /**
     * A JavaBean introspector drops the get prefix and lower-cases the first letter, so
     * getErr_code maps to the property err_code; renaming this accessor changes the property name
     * a binder matches even if the field keeps its name.
     */
    public int getErr_code() {
        return err_code;
    }

    /**
     * Plain assignment with no validation: any int, negative ones included, is accepted, and a
     * later call replaces the earlier value.
     */
    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public ShengxiaoBean getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(ShengxiaoBean shengxiao) {
        this.shengxiao = shengxiao;
    }

    public ShengriBean getShengri() {
        return shengri;
    }

    public void setShengri(ShengriBean shengri) {
        this.shengri = shengri;
    }

    public BaguaBean getBagua() {
        return bagua;
    }

    public void setBagua(BaguaBean bagua) {
        this.bagua = bagua;
    }

    public Gua64Bean getGua64() {
        return gua64;
    }

    public void setGua64(Gua64Bean gua64) {
        this.gua64 = gua64;
    }

    public BzxxBean getBzxx() {
        return bzxx;
    }

    public void setBzxx(BzxxBean bzxx) {
        this.bzxx = bzxx;
    }

    public XmBean getXm() {
        return xm;
    }

    public void setXm(XmBean xm) {
        this.xm = xm;
    }

    public XmywfxBean getXmywfx() {
        return xmywfx;
    }

    public void setXmywfx(XmywfxBean xmywfx) {
        this.xmywfx = xmywfx;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public WuxingZhanbiBean getWuxing_zhanbi() {
        return wuxing_zhanbi;
    }

    public void setWuxing_zhanbi(WuxingZhanbiBean wuxing_zhanbi) {
        this.wuxing_zhanbi = wuxing_zhanbi;
    }

    public XswhBean getXswh() {
        return xswh;
    }

    public void setXswh(XswhBean xswh) {
        this.xswh = xswh;
    }

    public BgtyfxBean getBgtyfx() {
        return bgtyfx;
    }

    public void setBgtyfx(BgtyfxBean bgtyfx) {
        this.bgtyfx = bgtyfx;
    }

    public int getCount_x() {
        return count_x;
    }

    public void setCount_x(int count_x) {
        this.count_x = count_x;
    }

    /**
     * Hands back the stored object itself, so a mutable object set earlier can be changed through
     * this reference and the change is seen by every later reader.
     */
    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy: adding to or clearing the result changes this
     * object's contents.
     */
    public List<String> getBazi() {
        return bazi;
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list afterwards show
     * through getBazi, and passing null clears the field.
     */
    public void setBazi(List<String> bazi) {
        this.bazi = bazi;
    }

    /**
     * Static so it can be created with no enclosing NameDesVo; a non-static inner class needs an
     * outer instance passed to its constructor, which a plain no-argument creation cannot supply.
     * Every nested bean in this file is static for the same reason, and none declares a
     * constructor, so each gets the implicit public no-argument one.
     */
    public static class ShengxiaoBean {
        private String shuxiang;
        private String bushou_xi;

        public String getShuxiang() {
            return shuxiang;
        }

        public void setShuxiang(String shuxiang) {
            this.shuxiang = shuxiang;
        }

        public String getBushou_xi() {
            return bushou_xi;
        }

        public void setBushou_xi(String bushou_xi) {
            this.bushou_xi = bushou_xi;
        }
    }

    /**
     * Two independent string lists; nothing here ties their lengths or element order together, and
     * either may be null while the other is set.
     */
    public static class ShengriBean {
        private List<String> gongli;
        private List<String> nongli;

        public List<String> getGongli() {
            return gongli;
        }

        public void setGongli(List<String> gongli) {
            this.gongli = gongli;
        }

        public List<String> getNongli() {
            return nongli;
        }

        public void setNongli(List<String> nongli) {
            this.nongli = nongli;
        }
    }

    /**
     * All nineteen fields are String, including those ending in _code and dong_index, so any
     * numeric use needs parsing by the reader; Integer.parseInt throws NumberFormatException on
     * non-numeric text and on null. The accessors follow a different order from the fields, which
     * has no effect on how properties are found.
     */
    public static class BaguaBean {
        private String ben;
        private String ben1;
        private String ben1_wx;
        private String ben2_wx;
        private String ben1_txt;
        private String ben2_txt;
        private String hu_code;
        private String hu;
        private String hu1;
        private String hu1_wx;
        private String hu2_wx;
        /**
         * DataBean declares a field with the same name and type; the two are stored separately,
         * and setting one leaves the other unchanged.
         */
        private String xmbgdf;
        private String bian_code;
        private String bian;
        private String bian1;
        private String bian1_wx;
        private String bian2_wx;
        /**
         * Held as text, so comparing it with an index needs a parse first; for example, "3" equals
         * 3 only after Integer.parseInt.
         */
        private String dong_index;
        private String ben_code;

        public String getBian_code() {
            return bian_code;
        }

        public void setBian_code(String bian_code) {
            this.bian_code = bian_code;
        }

        public String getBian() {
            return bian;
        }

        public void setBian(String bian) {
            this.bian = bian;
        }

        public String getBian1() {
            return bian1;
        }

        public void setBian1(String bian1) {
            this.bian1 = bian1;
        }

        public String getBian1_wx() {
            return bian1_wx;
        }

        public void setBian1_wx(String bian1_wx) {
            this.bian1_wx = bian1_wx;
        }

        public String getBian2_wx() {
            return bian2_wx;
        }

        public void setBian2_wx(String bian2_wx) {
            this.bian2_wx = bian2_wx;
        }

        public String getDong_index() {
            return dong_index;
        }

        public void setDong_index(String dong_index) {
            this.dong_index = dong_index;
        }

        public String getBen_code() {
            return ben_code;
        }

        public void setBen_code(String ben_code) {
            this.ben_code = ben_code;
        }

        public String getBen() {
            return ben;
        }

        public void setBen(String ben) {
            this.ben = ben;
        }

        public String getBen1() {
            return ben1;
        }

        public void setBen1(String ben1) {
            this.ben1 = ben1;
        }

        public String getBen1_wx() {
            return ben1_wx;
        }

        public void setBen1_wx(String ben1_wx) {
            this.ben1_wx = ben1_wx;
        }

        public String getBen2_wx() {
            return ben2_wx;
        }

        public void setBen2_wx(String ben2_wx) {
            this.ben2_wx = ben2_wx;
        }

        public String getBen1_txt() {
            return ben1_txt;
        }

        public void setBen1_txt(String ben1_txt) {
            this.ben1_txt = ben1_txt;
        }

        public String getBen2_txt() {
            return ben2_txt;
        }

        public void setBen2_txt(String ben2_txt) {
            this.ben2_txt = ben2_txt;
        }

        public String getHu_code() {
            return hu_code;
        }

        public void setHu_code(String hu_code) {
            this.hu_code = hu_code;
        }

        public String getHu() {
            return hu;
        }

        public void setHu(String hu) {
            this.hu = hu;
        }

        public String getHu1() {
            return hu1;
        }

        public void setHu1(String hu1) {
            this.hu1 = hu1;
        }

        public String getHu1_wx() {
            return hu1_wx;
        }

        public void setHu1_wx(String hu1_wx) {
            this.hu1_wx = hu1_wx;
        }

        public String getHu2_wx() {
            return hu2_wx;
        }

        public void setHu2_wx(String hu2_wx) {
            this.hu2_wx = hu2_wx;
        }

        public String getXmbgdf() {
            return xmbgdf;
        }

        public void setXmbgdf(String xmbgdf) {
            this.xmbgdf = xmbgdf;
        }
    }

    /**
     * Three independent string slots with no link between them; any one may be null while the
     * others are set.
     */
    public static class Gua64Bean {
        private String yuanwen;
        private String jiexi;
        private String jianyi;

        public String getYuanwen() {
            return yuanwen;
        }

        public void setYuanwen(String yuanwen) {
            this.yuanwen = yuanwen;
        }

        public String getJiexi() {
            return jiexi;
        }

        public void setJiexi(String jiexi) {
            this.jiexi = jiexi;
        }

        public String getJianyi() {
            return jianyi;
        }

        public void setJianyi(String jianyi) {
            this.jianyi = jianyi;
        }
    }

    /**
     * Seventeen String fields plus one nested WxwqBean; the strings fall into groups that share
     * suffixes (gwx, zwx, jz), and nothing here derives one group from another or checks that a
     * group is complete.
     */
    public static class BzxxBean {
        private String nian;
        private String yue;
        private String ri;
        private String shi;
        private String fen;
        private String ngwx;
        private String ygwx;
        private String rgwx;
        private String sgwx;
        private String nzwx;
        private String yzwx;
        private String rzwx;
        private String szwx;
        private String njz;
        private String yjz;
        private String rjz;
        private String sjz;
        /**
         * Its type has the same field set as WxwqBeanX under DataBean.BaziBean, but the two
         * classes are unrelated, so moving data from one to the other means copying each of the
         * six fields.
         */
        private WxwqBean wxwq;

        public WxwqBean getWxwq() {
            return wxwq;
        }

        public void setWxwq(WxwqBean wxwq) {
            this.wxwq = wxwq;
        }

        public String getNian() {
            return nian;
        }

        public void setNian(String nian) {
            this.nian = nian;
        }

        public String getYue() {
            return yue;
        }

        public void setYue(String yue) {
            this.yue = yue;
        }

        public String getRi() {
            return ri;
        }

        public void setRi(String ri) {
            this.ri = ri;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getFen() {
            return fen;
        }

        public void setFen(String fen) {
            this.fen = fen;
        }

        public String getNgwx() {
            return ngwx;
        }

        public void setNgwx(String ngwx) {
            this.ngwx = ngwx;
        }

        public String getYgwx() {
            return ygwx;
        }

        public void setYgwx(String ygwx) {
            this.ygwx = ygwx;
        }

        public String getRgwx() {
            return rgwx;
        }

        public void setRgwx(String rgwx) {
            this.rgwx = rgwx;
        }

        public String getSgwx() {
            return sgwx;
        }

        public void setSgwx(String sgwx) {
            this.sgwx = sgwx;
        }

        public String getNzwx() {
            return nzwx;
        }

        public void setNzwx(String nzwx) {
            this.nzwx = nzwx;
        }

        public String getYzwx() {
            return yzwx;
        }

        public void setYzwx(String yzwx) {
            this.yzwx = yzwx;
        }

        public String getRzwx() {
            return rzwx;
        }

        public void setRzwx(String rzwx) {
            this.rzwx = rzwx;
        }

        public String getSzwx() {
            return szwx;
        }

        public void setSzwx(String szwx) {
            this.szwx = szwx;
        }

        public String getNjz() {
            return njz;
        }

        public void setNjz(String njz) {
            this.njz = njz;
        }

        public String getYjz() {
            return yjz;
        }

        public void setYjz(String yjz) {
            this.yjz = yjz;
        }

        public String getRjz() {
            return rjz;
        }

        public void setRjz(String rjz) {
            this.rjz = rjz;
        }

        public String getSjz() {
            return sjz;
        }

        public void setSjz(String sjz) {
            this.sjz = sjz;
        }

        /**
         * The five int counters default to 0 when unset, and nothing here checks that they are
         * non-negative or add up to any total; the wxwq string is stored beside them with no
         * derivation either way.
         */
        public static class WxwqBean {
            private String wxwq;
            private int count_j;
            private int count_m;
            private int count_s;
            private int count_h;
            private int count_t;

            public String getWxwq() {
                return wxwq;
            }

            public void setWxwq(String wxwq) {
                this.wxwq = wxwq;
            }

            public int getCount_j() {
                return count_j;
            }

            public void setCount_j(int count_j) {
                this.count_j = count_j;
            }

            public int getCount_m() {
                return count_m;
            }

            public void setCount_m(int count_m) {
                this.count_m = count_m;
            }

            public int getCount_s() {
                return count_s;
            }

            public void setCount_s(int count_s) {
                this.count_s = count_s;
            }

            public int getCount_h() {
                return count_h;
            }

            public void setCount_h(int count_h) {
                this.count_h = count_h;
            }

            public int getCount_t() {
                return count_t;
            }

            public void setCount_t(int count_t) {
                this.count_t = count_t;
            }
        }
    }

    /**
     * Three nested slots, each set and read independently; a result may fill hzx1 and leave hzm2
     * null, so readers must check each one.
     */
    public static class XmBean {
        private Hzx1Bean hzx1;
        private Hzm1Bean hzm1;
        private Hzm2Bean hzm2;

        public Hzx1Bean getHzx1() {
            return hzx1;
        }

        public void setHzx1(Hzx1Bean hzx1) {
            this.hzx1 = hzx1;
        }

        public Hzm1Bean getHzm1() {
            return hzm1;
        }

        public void setHzm1(Hzm1Bean hzm1) {
            this.hzm1 = hzm1;
        }

        public Hzm2Bean getHzm2() {
            return hzm2;
        }

        public void setHzm2(Hzm2Bean hzm2) {
            this.hzm2 = hzm2;
        }

        /**
         * Eleven String fields, stroke counts included, so arithmetic on bihua, bihua_jt or
         * bihua_ft needs parsing, and a null or non-numeric value makes Integer.parseInt throw.
         */
        public static class Hzx1Bean {
            private String bihua;
            private String bihua_jt;
            private String bihua_ft;
            private String pinyin;
            private String fanti;
            private String jianti;
            private String yindiao;
            private String zitijiegou;
            private String wuxing;
            private String ziyi;
            private String bushou;

            public String getBihua() {
                return bihua;
            }

            public void setBihua(String bihua) {
                this.bihua = bihua;
            }

            public String getBihua_jt() {
                return bihua_jt;
            }

            public void setBihua_jt(String bihua_jt) {
                this.bihua_jt = bihua_jt;
            }

            public String getBihua_ft() {
                return bihua_ft;
            }

            public void setBihua_ft(String bihua_ft) {
                this.bihua_ft = bihua_ft;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getFanti() {
                return fanti;
            }

            public void setFanti(String fanti) {
                this.fanti = fanti;
            }

            public String getJianti() {
                return jianti;
            }

            public void setJianti(String jianti) {
                this.jianti = jianti;
            }

            public String getYindiao() {
                return yindiao;
            }

            public void setYindiao(String yindiao) {
                this.yindiao = yindiao;
            }

            public String getZitijiegou() {
                return zitijiegou;
            }

            public void setZitijiegou(String zitijiegou) {
                this.zitijiegou = zitijiegou;
            }

            public String getWuxing() {
                return wuxing;
            }

            public void setWuxing(String wuxing) {
                this.wuxing = wuxing;
            }

            public String getZiyi() {
                return ziyi;
            }

            public void setZiyi(String ziyi) {
                this.ziyi = ziyi;
            }

            public String getBushou() {
                return bushou;
            }

            public void setBushou(String bushou) {
                this.bushou = bushou;
            }
        }

        /**
         * Repeats Hzx1Bean's eleven fields and adds five more; the classes share no supertype, so
         * code that reads a common field such as pinyin from both must be written once per type,
         * and a field added to one is not added to the others.
         */
        public static class Hzm1Bean {
            private String bihua;
            private String bihua_jt;
            private String bihua_ft;
            private String pinyin;
            private String fanti;
            private String jianti;
            private String yindiao;
            private String zitijiegou;
            private String wuxing;
            private String ziyi;
            private String bushou;
            private String yongzipinlv;
            private String dengji;
            private String yzfx;
            private String tangshi;
            private String songci;

            public String getBihua() {
                return bihua;
            }

            public void setBihua(String bihua) {
                this.bihua = bihua;
            }

            public String getBihua_jt() {
                return bihua_jt;
            }

            public void setBihua_jt(String bihua_jt) {
                this.bihua_jt = bihua_jt;
            }

            public String getBihua_ft() {
                return bihua_ft;
            }

            public void setBihua_ft(String bihua_ft) {
                this.bihua_ft = bihua_ft;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getFanti() {
                return fanti;
            }

            public void setFanti(String fanti) {
                this.fanti = fanti;
            }

            public String getJianti() {
                return jianti;
            }

            public void setJianti(String jianti) {
                this.jianti = jianti;
            }

            public String getYindiao() {
                return yindiao;
            }

            public void setYindiao(String yindiao) {
                this.yindiao = yindiao;
            }

            public String getZitijiegou() {
                return zitijiegou;
            }

            public void setZitijiegou(String zitijiegou) {
                this.zitijiegou = zitijiegou;
            }

            public String getWuxing() {
                return wuxing;
            }

            public void setWuxing(String wuxing) {
                this.wuxing = wuxing;
            }

            public String getZiyi() {
                return ziyi;
            }

            public void setZiyi(String ziyi) {
                this.ziyi = ziyi;
            }

            public String getBushou() {
                return bushou;
            }

            public void setBushou(String bushou) {
                this.bushou = bushou;
            }

            public String getYongzipinlv() {
                return yongzipinlv;
            }

            public void setYongzipinlv(String yongzipinlv) {
                this.yongzipinlv = yongzipinlv;
            }

            public String getDengji() {
                return dengji;
            }

            public void setDengji(String dengji) {
                this.dengji = dengji;
            }

            public String getYzfx() {
                return yzfx;
            }

            public void setYzfx(String yzfx) {
                this.yzfx = yzfx;
            }

            public String getTangshi() {
                return tangshi;
            }

            public void setTangshi(String tangshi) {
                this.tangshi = tangshi;
            }

            public String getSongci() {
                return songci;
            }

            public void setSongci(String songci) {
                this.songci = songci;
            }
        }

        /**
         * Field for field the same as Hzm1Bean but a separate type, so a Hzm1Bean cannot go into
         * XmBean's hzm2 slot without copying all sixteen values; edits to one class need matching
         * edits here to keep the two shapes equal.
         */
        public static class Hzm2Bean {
            private String bihua;
            private String bihua_jt;
            private String bihua_ft;
            private String pinyin;
            private String fanti;
            private String jianti;
            private String yindiao;
            private String zitijiegou;
            private String wuxing;
            private String ziyi;
            private String bushou;
            private String yongzipinlv;
            private String dengji;
            private String yzfx;
            private String tangshi;
            private String songci;

            public String getBihua() {
                return bihua;
            }

            public void setBihua(String bihua) {
                this.bihua = bihua;
            }

            public String getBihua_jt() {
                return bihua_jt;
            }

            public void setBihua_jt(String bihua_jt) {
                this.bihua_jt = bihua_jt;
            }

            public String getBihua_ft() {
                return bihua_ft;
            }

            public void setBihua_ft(String bihua_ft) {
                this.bihua_ft = bihua_ft;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getFanti() {
                return fanti;
            }

            public void setFanti(String fanti) {
                this.fanti = fanti;
            }

            public String getJianti() {
                return jianti;
            }

            public void setJianti(String jianti) {
                this.jianti = jianti;
            }

            public String getYindiao() {
                return yindiao;
            }

            public void setYindiao(String yindiao) {
                this.yindiao = yindiao;
            }

            public String getZitijiegou() {
                return zitijiegou;
            }

            public void setZitijiegou(String zitijiegou) {
                this.zitijiegou = zitijiegou;
            }

            public String getWuxing() {
                return wuxing;
            }

            public void setWuxing(String wuxing) {
                this.wuxing = wuxing;
            }

            public String getZiyi() {
                return ziyi;
            }

            public void setZiyi(String ziyi) {
                this.ziyi = ziyi;
            }

            public String getBushou() {
                return bushou;
            }

            public void setBushou(String bushou) {
                this.bushou = bushou;
            }

            public String getYongzipinlv() {
                return yongzipinlv;
            }

            public void setYongzipinlv(String yongzipinlv) {
                this.yongzipinlv = yongzipinlv;
            }

            public String getDengji() {
                return dengji;
            }

            public void setDengji(String dengji) {
                this.dengji = dengji;
            }

            public String getYzfx() {
                return yzfx;
            }

            public void setYzfx(String yzfx) {
                this.yzfx = yzfx;
            }

            public String getTangshi() {
                return tangshi;
            }

            public void setTangshi(String tangshi) {
                this.tangshi = tangshi;
            }

            public String getSongci() {
                return songci;
            }

            public void setSongci(String songci) {
                this.songci = songci;
            }
        }
    }

    /**
     * Five independent strings; tangshi and songci also appear in Hzm1Bean and Hzm2Bean, but those
     * are separate fields, and nothing here copies between them.
     */
    public static class XmywfxBean {
        private String tangshi;
        private String songci;
        private String chuci;
        private String shijing;
        private String chengyu;

        public String getTangshi() {
            return tangshi;
        }

        public void setTangshi(String tangshi) {
            this.tangshi = tangshi;
        }

        public String getSongci() {
            return songci;
        }

        public void setSongci(String songci) {
            this.songci = songci;
        }

        public String getChuci() {
            return chuci;
        }

        public void setChuci(String chuci) {
            this.chuci = chuci;
        }

        public String getShijing() {
            return shijing;
        }

        public void setShijing(String shijing) {
            this.shijing = shijing;
        }

        public String getChengyu() {
            return chengyu;
        }

        public void setChengyu(String chengyu) {
            this.chengyu = chengyu;
        }
    }

    /**
     * Mixes a nested BaziBean, one String, one more String, seven primitive ints and three nested
     * beans; the ints read 0 when unset while the object fields read null, so readers need both
     * kinds of check.
     */
    public static class DataBean {
        private BaziBean bazi;
        /**
         * Held as String while zdf and the other int fields beside it are primitives, so comparing
         * or summing it with them requires a parse; for example, "85" plus 5 gives "855" through
         * string concatenation unless it is parsed first.
         */
        private String xmbgdf;
        /**
         * Nothing here computes this from xmsxdf, xmbzdf, xmwhdf, xmwgdf or yxydf; each is set on
         * its own, so a total and its parts can disagree if callers set them separately.
         */
        private int zdf;
        private String xingbie;
        private int xmsxdf;
        private int yxydf;
        private int zhuangongli;
        private int xmbzdf;
        private int xmwhdf;
        private int xmwgdf;
        /**
         * data_wuge holds one int for each of the keys tian, ren, di, zong and wai, while wuge
         * below holds a List of Integer for the same five keys; nothing keeps the scalars in step
         * with any list element.
         */
        private DataWugeBean data_wuge;
        private WugeBean wuge;
        private SancaiBean sancai;

        public int getZhuangongli() {
            return zhuangongli;
        }

        public void setZhuangongli(int zhuangongli) {
            this.zhuangongli = zhuangongli;
        }

        public int getYxydf() {
            return yxydf;
        }

        public void setYxydf(int yxydf) {
            this.yxydf = yxydf;
        }

        public DataWugeBean getData_wuge() {
            return data_wuge;
        }

        public void setData_wuge(DataWugeBean data_wuge) {
            this.data_wuge = data_wuge;
        }

        public WugeBean getWuge() {
            return wuge;
        }

        public void setWuge(WugeBean wuge) {
            this.wuge = wuge;
        }

        public SancaiBean getSancai() {
            return sancai;
        }

        public void setSancai(SancaiBean sancai) {
            this.sancai = sancai;
        }

        public int getXmwgdf() {
            return xmwgdf;
        }

        public void setXmwgdf(int xmwgdf) {
            this.xmwgdf = xmwgdf;
        }

        public int getXmsxdf() {
            return xmsxdf;
        }

        public void setXmsxdf(int xmsxdf) {
            this.xmsxdf = xmsxdf;
        }

        public BaziBean getBazi() {
            return bazi;
        }

        public void setBazi(BaziBean bazi) {
            this.bazi = bazi;
        }

        public int getXmbzdf() {
            return xmbzdf;
        }

        public void setXmbzdf(int xmbzdf) {
            this.xmbzdf = xmbzdf;
        }

        public int getXmwhdf() {
            return xmwhdf;
        }

        public void setXmwhdf(int xmwhdf) {
            this.xmwhdf = xmwhdf;
        }

        public String getXmbgdf() {
            return xmbgdf;
        }

        public void setXmbgdf(String xmbgdf) {
            this.xmbgdf = xmbgdf;
        }

        public String getXingbie() {
            return xingbie;
        }

        public void setXingbie(String xingbie) {
            this.xingbie = xingbie;
        }

        public int getZdf() {
            return zdf;
        }

        public void setZdf(int zdf) {
            this.zdf = zdf;
        }

        /**
         * Groups a score set, a nested count bean and three lists; none of the totals is computed
         * from the lists here, so each value is only what its setter received.
         */
        public static class BaziBean {
            /**
             * An int while the two totals after it are double; Java promotes mixed arithmetic to
             * double, so zongfen_tonglei minus zongfen_yilei with values 3 and 1.5 yields 1.5.
             * Nothing here sets zongfen_cha from the other two.
             */
            private int zongfen_tonglei;
            private double zongfen_yilei;
            private double zongfen_cha;
            private WxwqBeanX wxwq;
            /**
             * A null list and an empty list are distinct states here; indexing into it with get
             * throws IndexOutOfBoundsException when it holds fewer elements than the index asks
             * for.
             */
            private List<String> sizhu;
            /**
             * A list of integer lists, whose inner lists may differ in length; elements are boxed
             * Integer, so unboxing a null element into int throws NullPointerException. Outer and
             * inner lists are returned by reference, so edits through a getter change this bean.
             */
            private List<List<Integer>> tonglei;
            private List<List<Integer>> yilei;
            private String xishen;

            public String getXishen() {
                return xishen;
            }

            public void setXishen(String xishen) {
                this.xishen = xishen;
            }

            public int getZongfen_tonglei() {
                return zongfen_tonglei;
            }

            public void setZongfen_tonglei(int zongfen_tonglei) {
                this.zongfen_tonglei = zongfen_tonglei;
            }

            public double getZongfen_yilei() {
                return zongfen_yilei;
            }

            public void setZongfen_yilei(double zongfen_yilei) {
                this.zongfen_yilei = zongfen_yilei;
            }

            public double getZongfen_cha() {
                return zongfen_cha;
            }

            public void setZongfen_cha(double zongfen_cha) {
                this.zongfen_cha = zongfen_cha;
            }

            public WxwqBeanX getWxwq() {
                return wxwq;
            }

            public void setWxwq(WxwqBeanX wxwq) {
                this.wxwq = wxwq;
            }

            public List<String> getSizhu() {
                return sizhu;
            }

            public void setSizhu(List<String> sizhu) {
                this.sizhu = sizhu;
            }

            public List<List<Integer>> getTonglei() {
                return tonglei;
            }

            public void setTonglei(List<List<Integer>> tonglei) {
                this.tonglei = tonglei;
            }

            public List<List<Integer>> getYilei() {
                return yilei;
            }

            public void setYilei(List<List<Integer>> yilei) {
                this.yilei = yilei;
            }

            /**
             * Same six fields as BzxxBean.WxwqBean; the five counters default to 0 and are not
             * checked against each other or against the wxwq string.
             */
            public static class WxwqBeanX {
                private String wxwq;
                private int count_j;
                private int count_m;
                private int count_s;
                private int count_h;
                private int count_t;

                public String getWxwq() {
                    return wxwq;
                }

                public void setWxwq(String wxwq) {
                    this.wxwq = wxwq;
                }

                public int getCount_j() {
                    return count_j;
                }

                public void setCount_j(int count_j) {
                    this.count_j = count_j;
                }

                public int getCount_m() {
                    return count_m;
                }

                public void setCount_m(int count_m) {
                    this.count_m = count_m;
                }

                public int getCount_s() {
                    return count_s;
                }

                public void setCount_s(int count_s) {
                    this.count_s = count_s;
                }

                public int getCount_h() {
                    return count_h;
                }

                public void setCount_h(int count_h) {
                    this.count_h = count_h;
                }

                public int getCount_t() {
                    return count_t;
                }

                public void setCount_t(int count_t) {
                    this.count_t = count_t;
                }
            }
        }

        /**
         * Five primitive ints that read 0 when unset, so a real zero and a missing value look
         * alike; compare WugeBean, where the same keys hold nullable lists.
         */
        public static class DataWugeBean {
            private int tian;
            private int ren;
            private int di;
            private int zong;
            private int wai;

            public int getTian() {
                return tian;
            }

            public void setTian(int tian) {
                this.tian = tian;
            }

            public int getRen() {
                return ren;
            }

            public void setRen(int ren) {
                this.ren = ren;
            }

            public int getDi() {
                return di;
            }

            public void setDi(int di) {
                this.di = di;
            }

            public int getZong() {
                return zong;
            }

            public void setZong(int zong) {
                this.zong = zong;
            }

            public int getWai() {
                return wai;
            }

            public void setWai(int wai) {
                this.wai = wai;
            }
        }

        /**
         * Each of the five lists may be null, empty or of any length, and the five are
         * independent; reading element 0 of any of them needs both a null check and a size check.
         */
        public static class WugeBean {
            private List<Integer> tian;
            private List<Integer> ren;
            private List<Integer> di;
            private List<Integer> zong;
            private List<Integer> wai;

            public List<Integer> getTian() {
                return tian;
            }

            public void setTian(List<Integer> tian) {
                this.tian = tian;
            }

            public List<Integer> getRen() {
                return ren;
            }

            public void setRen(List<Integer> ren) {
                this.ren = ren;
            }

            public List<Integer> getDi() {
                return di;
            }

            public void setDi(List<Integer> di) {
                this.di = di;
            }

            public List<Integer> getZong() {
                return zong;
            }

            public void setZong(List<Integer> zong) {
                this.zong = zong;
            }

            public List<Integer> getWai() {
                return wai;
            }

            public void setWai(List<Integer> wai) {
                this.wai = wai;
            }
        }

        /**
         * Seven independent string fields with no derived values; a reader must handle each one
         * being null on its own.
         */
        public static class SancaiBean {
            private String title;
            private String yy;
            private String content;
            private String jcy;
            private String cgy;
            private String rjgx;
            private String xg;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getYy() {
                return yy;
            }

            public void setYy(String yy) {
                this.yy = yy;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getJcy() {
                return jcy;
            }

            public void setJcy(String jcy) {
                this.jcy = jcy;
            }

            public String getCgy() {
                return cgy;
            }

            public void setCgy(String cgy) {
                this.cgy = cgy;
            }

            public String getRjgx() {
                return rjgx;
            }

            public void setRjgx(String rjgx) {
                this.rjgx = rjgx;
            }

            public String getXg() {
                return xg;
            }

            public void setXg(String xg) {
                this.xg = xg;
            }
        }
    }

    /**
     * Five primitive ints whose letters match the suffixes of the count_ fields in the wxwq beans,
     * though nothing here links them; unset values read 0 and no sum or range is checked.
     */
    public static class WuxingZhanbiBean {
        private int m;
        private int s;
        private int h;
        private int t;
        private int j;

        public int getM() {
            return m;
        }

        public void setM(int m) {
            this.m = m;
        }

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public int getJ() {
            return j;
        }

        public void setJ(int j) {
            this.j = j;
        }
    }

    /**
     * Two independent strings; either may be null.
     */
    public static class XswhBean {
        private String wh;
        private String skzhyj;

        public String getWh() {
            return wh;
        }

        public void setWh(String wh) {
            this.wh = wh;
        }

        public String getSkzhyj() {
            return skzhyj;
        }

        public void setSkzhyj(String skzhyj) {
            this.skzhyj = skzhyj;
        }
    }

    /**
     * One int plus three Object fields; cha reads 0 when unset, while ty, t1 and t2 read null and
     * carry no declared type.
     */
    public static class BgtyfxBean {
        private int cha;
        /**
         * Typed Object like t1 and t2, so each may hold a different runtime type from one result
         * to the next; readers must check with instanceof before casting each of them.
         */
        private Object ty;
        private Object t1;
        private Object t2;

        public int getCha() {
            return cha;
        }

        public void setCha(int cha) {
            this.cha = cha;
        }

        public Object getTy() {
            return ty;
        }

        /**
         * Accepts any object including null, with no type enforced, so getTy returns whatever the
         * last caller passed.
         */
        public void setTy(Object ty) {
            this.ty = ty;
        }

        public Object getT1() {
            return t1;
        }

        public void setT1(Object t1) {
            this.t1 = t1;
        }

        public Object getT2() {
            return t2;
        }

        /**
         * Last setter in the tree; like every setter here it assigns without copying, so the
         * object passed in stays shared with the caller.
         */
        public void setT2(Object t2) {
            this.t2 = t2;
        }
    }
}
