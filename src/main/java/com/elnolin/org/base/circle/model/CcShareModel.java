/*
 * Plain serializable holder of share content, so it can travel inside an Intent or Bundle.
 */
package com.elnolin.org.base.circle.model;

import java.io.Serializable;

/**
 * 分享内容
 */
public class CcShareModel implements Serializable {

    public String shareType;
    public int shareState;
    public String shareTitle;
    public String shareDesc;
    public String shareDetail;
    public String shareUrl;
    public String shareImg;
}
