package com.elnolin.org.base.model;

import java.io.Serializable;

/**
 * 启动页广告(getScreenAdver 的列表项模板)
 */
public class Banner implements Serializable {
}
