/*
 * Holds the free-space total and the per-region list that RegionNumDialog counts.
 */
package com.elnolin.org.park.model;

import java.util.List;

/**
 * Free parking spaces in total and per region.
 */
public class ParkSpaceModel {
    public int restSpace;
    /**
     * May be null; RegionNumDialog then shows zero regions.
     */
    public List<ParkSpaceDetail> detailList;

    public int getRestSpace() {
        return restSpace;
    }

    public void setRestSpace(int restSpace) {
        this.restSpace = restSpace;
    }

    public List<ParkSpaceDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ParkSpaceDetail> detailList) {
        this.detailList = detailList;
    }
}
