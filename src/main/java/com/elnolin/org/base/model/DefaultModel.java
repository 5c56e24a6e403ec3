package com.elnolin.org.base.model;

import java.io.Serializable;

/**
 * 应用默认设置(CommomUtil.getDefault/setDefault 按字段存取)
 */
public class DefaultModel implements Serializable {
}
