package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK: a product card a consultation may carry. The app
 * only ever leaves it unset.
 */
public class ProductDetail {
}
