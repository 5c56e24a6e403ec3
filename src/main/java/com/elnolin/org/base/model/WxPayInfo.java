/*
 * Plain holder of the string fields for a WeChat Pay request, with no logic.
 */
package com.elnolin.org.base.model;

/**
 * @Description: 微信支付信息构建
 */

public class WxPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    public String noncestr;
}
