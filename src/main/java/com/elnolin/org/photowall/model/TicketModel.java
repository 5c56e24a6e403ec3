/*
 * Holds one label's name and id as strings. The two-argument constructor sets both, while the
 * empty one leaves both null until the setters run.
 */
package com.elnolin.org.photowall.model;

/**
 * A photo-wall label: its name and id.
 */
public class TicketModel {
    public String lableName;
    public String lableId;

    public TicketModel(String lableName, String lableId) {
        this.lableName = lableName;
        this.lableId = lableId;
    }

    public TicketModel() {
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public String getLableId() {
        return lableId;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }
}
