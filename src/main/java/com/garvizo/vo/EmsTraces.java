/*
 * Wraps a list of EmsTraceItem trace steps in one public field.
 */
package com.garvizo.vo;

import java.util.List;

public class EmsTraces {

	
	public List<EmsTraceItem> traces;
	
	
}
