/*
 * Orders city models by sort letter ascending and puts every "#" entry after all others; two "#"
 * entries compare equal.
 */
package com.garvizo.util;

import com.garvizo.vo.CitySortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CitySortModel> {

    public int compare(CitySortModel o1, CitySortModel o2) {
    	int result = 0;
    	if (o2.getSortLetters().equals("#")) {
    		result = o1.getSortLetters().equals("#") ? 0 : -1;
    	} else if (o1.getSortLetters().equals("#")) {
    		result = 1;
    	}else{
    		// Plain string order, so "A" precedes "B".
    		result = o1.getSortLetters().compareTo(o2.getSortLetters());
    	}
    	return result ;
    }

}
