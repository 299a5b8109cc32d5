/*
 * Event object that carries one of a unit, a cert info or a baby list. Each constructor sets
 * exactly one of the three fields, so the other two getters return null for that instance.
 */
package com.garvizo.zyb.eventbus;

import com.garvizo.orm.BccUnit;
import com.garvizo.orm.CertBaby;
import com.garvizo.orm.CertInfo;

import java.util.List;

public class CertInfoEvent {

    public BccUnit unit;
    public CertInfo info;
    public List<CertBaby> babys;

    public BccUnit getUnit() {
        return unit;
    }

    public CertInfo getInfo() {
        return info;
    }


    public List<CertBaby> getBabys() {
        return babys;
    }

    public CertInfoEvent(BccUnit munit) {
        this.unit = munit;
    }

    public CertInfoEvent(CertInfo minfo) {
        this.info = minfo;
    }

    public CertInfoEvent(List<CertBaby> mbabys) {
        this.babys = mbabys;
    }
}
