/*
 * Holds one shop history row, made of an int image value plus name, time and count strings, and
 * can be sent through a Parcel. Writing and reading go in the same order: the int first, then the
 * three strings.
 */
package com.elnolin.org.mine.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopHistoryModel implements Parcelable {
    //商品头像图片
    public int shopimage;
    //商品名
    public String name;
    //商品时间
    public String time;
    //商品数量
    public String num;

    public int getShopimage() {
        return shopimage;
    }

    public void setShopimage(int shopimage) {
        this.shopimage = shopimage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopimage);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeString(this.num);
    }

    /**
     * Leaves every field at its default, so the strings are null and the image value is 0.
     */
    public ShopHistoryModel() {
    }
    public ShopHistoryModel(int shopimage, String name, String time, String num) {
        this.shopimage = shopimage;
        this.name = name;
        this.time = time;
        this.num = num;
    }

    /**
     * Must mirror writeToParcel's order exactly, since Parcel stores values by position only.
     */
    protected ShopHistoryModel(Parcel in) {
        this.shopimage = in.readInt();
        this.name = in.readString();
        this.time = in.readString();
        this.num = in.readString();
    }

    /**
     * Android looks this up under the name CREATOR to rebuild single objects and arrays.
     */
    public static final Parcelable.Creator<ShopHistoryModel> CREATOR = new Parcelable.Creator<ShopHistoryModel>() {
        @Override
        public ShopHistoryModel createFromParcel(Parcel source) {
            return new ShopHistoryModel(source);
        }

        @Override
        public ShopHistoryModel[] newArray(int size) {
            return new ShopHistoryModel[size];
        }
    };

}
