/*
 * One cart row: product id, name and image, pay type, amount and tick state. It can travel both as
 * Serializable and as Parcelable, and the Parcelable side writes and reads all six fields in one
 * fixed order.
 */
package com.elnolin.org.pointshops.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A product in the points-shop cart: amount to pay (paynum), pay by points (point_or_gold 0) or gold (1),
 * and whether it is ticked.
 */
public class ShoppingCartModel implements Serializable, Parcelable {
    public String proId;
    public String proName;
    public String imgUrl;
    /**
     * 0 pays in points and 1 in gold; nothing here limits other values.
     */
    public int point_or_gold;
    /**
     * A new row starts at 1; the Parcel constructor replaces this with the value that was written.
     */
    public int paynum = 1;
    public boolean isCheck;

    public ShoppingCartModel() {
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPoint_or_gold() {
        return point_or_gold;
    }

    public void setPoint_or_gold(int point_or_gold) {
        this.point_or_gold = point_or_gold;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proId);
        dest.writeString(this.proName);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.point_or_gold);
        dest.writeInt(this.paynum);
        // The tick goes as one byte: true writes 1, and reading treats any non-zero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the strings, then the two ints, then the byte, in the order writeToParcel writes them;
     * a mismatch would shift every later field.
     */
    protected ShoppingCartModel(Parcel in) {
        this.proId = in.readString();
        this.proName = in.readString();
        this.imgUrl = in.readString();
        this.point_or_gold = in.readInt();
        this.paynum = in.readInt();
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild rows from a parcel and to make typed arrays of them.
     */
    public static final Creator<ShoppingCartModel> CREATOR = new Creator<ShoppingCartModel>() {
        @Override
        public ShoppingCartModel createFromParcel(Parcel source) {
            return new ShoppingCartModel(source);
        }

        @Override
        public ShoppingCartModel[] newArray(int size) {
            return new ShoppingCartModel[size];
        }
    };
}
