/*
 * Carries a VaccineInfoVO so BabyCardFragment can reload its three vaccine lists.
 */
package com.garvizo.zyb.eventbus;

import com.garvizo.vo.VaccineInfoVO;

public class BabyCardEvent {

    public VaccineInfoVO accineInfoVO;

    public BabyCardEvent(VaccineInfoVO accineInfoVO) {
        this.accineInfoVO = accineInfoVO;
    }
}
