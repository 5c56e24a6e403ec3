/*
 * Models what one room owes: a room id, total arrears in cents and a list of monthly PayDetail
 * entries, each of which nests its own PayItem list. Both levels are Parcelable, so writeTypedList
 * flattens the whole tree on the way out and createTypedArrayList, with the nested CREATOR,
 * rebuilds it on the way in. The outer and inner classes must each keep their write and read
 * orders matched field for field.
 */
package com.elnolin.org.community.model.pay;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fees a room owes: total arrears (cents) and one detail per month.
 */
public class PayModel implements Parcelable {
    public String roomID;
    public long totalArrears;
    /**
     * Starts as an empty list, so a freshly built model can be iterated or added to without a null
     * check; setDetails may still replace it with any list, including null.
     */
    public List<PayDetail> details = new ArrayList<>();

    public PayModel() {
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public long getTotalArrears() {
        return totalArrears;
    }

    public void setTotalArrears(long totalArrears) {
        this.totalArrears = totalArrears;
    }

    public List<PayDetail> getDetails() {
        return details;
    }

    public void setDetails(List<PayDetail> details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomID);
        dest.writeLong(this.totalArrears);
        // writeTypedList records a count followed by each element's own writeToParcel output; a
        // null list is written in a form that createTypedArrayList reads back as null.
        dest.writeTypedList(this.details);
    }

    protected PayModel(Parcel in) {
        this.roomID = in.readString();
        this.totalArrears = in.readLong();
        // Uses PayDetail.CREATOR to rebuild each entry, mirroring the writeTypedList call in
        // writeToParcel.
        this.details = in.createTypedArrayList(PayDetail.CREATOR);
    }

    public static final Creator<PayModel> CREATOR = new Creator<PayModel>() {
        @Override
        public PayModel createFromParcel(Parcel source) {
            return new PayModel(source);
        }

        @Override
        public PayModel[] newArray(int size) {
            return new PayModel[size];
        }
    };

    /**
     * One month of arrears (queryMoth is yyyyMM) with its fee items.
     */
    public static class PayDetail implements Parcelable {
        public String year;
        public String queryMoth;
        public long monthTotalArrears;
        /**
         * Empty by default, like details, so a detail built by hand can take items straight away.
         */
        public List<PayItem> items = new ArrayList<>();

        public PayDetail() {
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getQueryMoth() {
            return queryMoth;
        }

        public void setQueryMoth(String queryMoth) {
            this.queryMoth = queryMoth;
        }

        public long getMonthTotalArrears() {
            return monthTotalArrears;
        }

        public void setMonthTotalArrears(long monthTotalArrears) {
            this.monthTotalArrears = monthTotalArrears;
        }

        public List<PayItem> getItems() {
            return items;
        }

        public void setItems(List<PayItem> items) {
            this.items = items;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.year);
            dest.writeString(this.queryMoth);
            dest.writeLong(this.monthTotalArrears);
            // This is a nested write: each PayItem is written by its own writeToParcel, so
            // PayItem's field order is part of this format too.
            dest.writeTypedList(this.items);
        }

        protected PayDetail(Parcel in) {
            this.year = in.readString();
            this.queryMoth = in.readString();
            this.monthTotalArrears = in.readLong();
            // Must come last to match the write order, and relies on PayItem.CREATOR to rebuild
            // each fee item.
            this.items = in.createTypedArrayList(PayItem.CREATOR);
        }

        public static final Creator<PayDetail> CREATOR = new Creator<PayDetail>() {
            @Override
            public PayDetail createFromParcel(Parcel source) {
                return new PayDetail(source);
            }

            @Override
            public PayDetail[] newArray(int size) {
                return new PayDetail[size];
            }
        };
    }
}
