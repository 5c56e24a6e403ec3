/*
 * Serializable record of one released version: id, use type, upload time, download URL,
 * description and version number.
 */
package com.elnolin.org.base.model;

import java.io.Serializable;

public class VisionModel implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after this class is recompiled.
     */
    private static final long serialVersionUID = -6632999108587105906L;
    public Long id;

    public Integer useType;

    /**
     * '版本发布日期'
     */
    public String uploadTime;


    /**
     * '下载地址'
     */
    public String downUrl;

    /**
     * '版本信息'
     */
    public String description;


    /**
     * 版本号
     */
    public String versionNum;
}
