package com.elnolin.org.base.commom;

/**
 * 应用级配置
 */
public class AppConfig {

    /** 存放默认设置(userId、phone 等)的 SharedPreferences 文件名 */
    public static final String SHAREPREFERENCES = "app_default";
}
