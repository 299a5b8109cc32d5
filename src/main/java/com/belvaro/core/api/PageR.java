/*
 * Page result that pairs a total count with one page's rows.
 */
package com.belvaro.core.api;

import java.util.List;

/**
 * 分页查询结果
 */
public class PageR {
	public long total;
	public List<?> rows;
}
