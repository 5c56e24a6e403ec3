/*
 * Holds one floor of a main screen: a floor type, code and name, one slot per section model, a
 * banner list and a raw JSON object. getMainType derives the section kind from floorCode and falls
 * back to the stored mainType, and equals treats sign floors specially. writeToParcel and the
 * Parcel constructor share one fixed field order.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainModel implements Parcelable {
    public int type;
    public MainPointModel mainPointModel;
    public List<BannerModel> banners=new ArrayList<>();
    public MainWalkModel mainWalkModel;
    public MainAchiModel mainAchiModel;
    public MainTaskModel mainTaskModel;
    public MainRankModel mainRankModel;
    public MainSignModel mainSignModel;
    public MainEventModel mainEventModel;
    public MainParkModel mainParkModel;
    public MainColectModel mainColectModel;
    public MainCouponModel mainCouponModel;
    /**
     * getMainType returns this fallback for floor codes it does not map. It starts as type_myself
     * and comes back null from a parcel only if null was written.
     */
    public MainType mainType=MainType.type_myself;
    public  int floorType;
    public  int floorCode;
    public  String floorName;
    public JSONObject jsonObject;

    public MainModel() {
    }
    /**
     * Leaves floorName null; every section model stays null until it is set.
     */
    public MainModel(int floorType,int floorCode){
        this.floorType=floorType;
        this.floorCode=floorCode;
    }
    public MainModel(int floorType,int floorCode,String floorName){
        this.floorType=floorType;
        this.floorCode=floorCode;
        this.floorName=floorName;
    }
    /**
     * A mapped floorCode wins over the stored mainType, so setMainType matters only for unmapped
     * codes. For example, floorCode 16 gives type_coupon even when mainType is type_walk.
     * floorCode 4 returns mainType itself, which may be null after unparcelling.
     */
    public MainType getMainType() {
        switch (floorCode){
            case 5:
                 return MainType.type_walk;
            case 3:
                 return MainType.type_point;
            case 7:
                 return MainType.type_task;
            case 10:
                 return MainType.type_sign;
            case 11:
                 return MainType.type_park;
            case 12:
                 return MainType.type_event;
            case 16:
                 return MainType.type_coupon;
            case 13:
                 return MainType.type_collection;
            case 8:
                 return MainType.type_ranking;
            case 6:
                return MainType.type_achievenment;
                default:
                    return mainType;
        }

    }
    /**
     * Must read in exactly the order writeToParcel writes; swapping any two reads shifts every
     * later value into the wrong field.
     */
    protected MainModel(Parcel in) {
        type = in.readInt();
        mainPointModel = in.readParcelable(MainPointModel.class.getClassLoader());
        // Uses BannerModel.CREATOR to pair with writeTypedList; a null list written there comes
        // back as null rather than empty.
        banners = in.createTypedArrayList(BannerModel.CREATOR);
        mainWalkModel = in.readParcelable(MainWalkModel.class.getClassLoader());
        mainAchiModel = in.readParcelable(MainAchiModel.class.getClassLoader());
        mainTaskModel = in.readParcelable(MainTaskModel.class.getClassLoader());
        mainRankModel = in.readParcelable(MainRankModel.class.getClassLoader());
        mainSignModel = in.readParcelable(MainSignModel.class.getClassLoader());
        // Park comes before event both here and in writeToParcel, unlike the field declarations,
        // so the two sides must change together.
        mainParkModel = in.readParcelable(MainParkModel.class.getClassLoader());
        mainEventModel = in.readParcelable(MainEventModel.class.getClassLoader());
        mainColectModel = in.readParcelable(MainColectModel.class.getClassLoader());
        mainCouponModel = in.readParcelable(MainCouponModel.class.getClassLoader());
        // jsonObject is not parcelled; writeToParcel does not write it
        floorCode=in.readInt();
        floorName=in.readString();
        floorType=in.readInt();
        int tmpMainType = in.readInt();
        // -1 marks a null mainType; any other value is an ordinal. Reordering the MainType
        // constants therefore changes what an already written parcel reads back as.
        mainType = tmpMainType == -1 ? null : MainType.values()[tmpMainType];
    }

    @Override
    public boolean equals(Object obj) {
        // The check uses the argument's floorType and floorCode, not this object's. When the
        // argument has floorType 1 and a floorCode equal to type_sign's type value, the result
        // only asks whether this object's floorCode is that same value. Two distinct sign-floor
        // objects can therefore compare equal; every other case falls back to identity.
        if(obj != null &&  ((MainModel) obj).floorType == 1 && ((MainModel) obj).floorCode == MainType.type_sign.getType() ){
            return ((MainModel) obj).floorCode == floorCode ;
        }
        return super.equals(obj);
    }

    public MainColectModel getMainColectModel() {
        return mainColectModel;
    }

    public void setMainColectModel(MainColectModel mainColectModel) {
        this.mainColectModel = mainColectModel;
    }

    public void setMainType(MainType mainType) {
        this.mainType = mainType;
    }

    public int getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(int floorCode) {
        this.floorCode = floorCode;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public int getFloorType() {
        return floorType;
    }

    public void setFloorType(int floorType) {
        this.floorType = floorType;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MainPointModel getMainPointModel() {
        return mainPointModel;
    }

    public void setMainPointModel(MainPointModel mainPointModel) {
        this.mainPointModel = mainPointModel;
    }

    /**
     * Returns the list itself, so changes made by the caller alter this model.
     */
    public List<BannerModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public MainWalkModel getMainWalkModel() {
        return mainWalkModel;
    }

    public void setMainWalkModel(MainWalkModel mainWalkModel) {
        this.mainWalkModel = mainWalkModel;
    }

    public MainAchiModel getMainAchiModel() {
        return mainAchiModel;
    }

    public void setMainAchiModel(MainAchiModel mainAchiModel) {
        this.mainAchiModel = mainAchiModel;
    }

    public MainRankModel getMainRankModel() {
        return mainRankModel;
    }

    public void setMainRankModel(MainRankModel mainRankModel) {
        this.mainRankModel = mainRankModel;
    }

    public MainSignModel getMainSignModel() {
        return mainSignModel;
    }

    public void setMainSignModel(MainSignModel mainSignModel) {
        this.mainSignModel = mainSignModel;
    }

    public MainParkModel getMainParkModel() {
        return mainParkModel;
    }

    public void setMainParkModel(MainParkModel mainParkModel) {
        this.mainParkModel = mainParkModel;
    }

    public MainEventModel getMainEventModel() {
        return mainEventModel;
    }

    public void setMainEventModel(MainEventModel mainEventModel) {
        this.mainEventModel = mainEventModel;
    }

    public MainCouponModel getMainCouponModel() {
        return mainCouponModel;
    }

    public void setMainCouponModel(MainCouponModel mainCouponModel) {
        this.mainCouponModel = mainCouponModel;
    }

    public MainTaskModel getMainTaskModel() {
        return mainTaskModel;
    }

    public void setMainTaskModel(MainTaskModel mainTaskModel) {
        this.mainTaskModel = mainTaskModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format that MainModel(Parcel) reads back. Null section models
        // are written as null markers and come back as null.
        dest.writeInt(type);
        dest.writeParcelable(mainPointModel, flags);
        dest.writeTypedList(banners);
        dest.writeParcelable(mainWalkModel, flags);
        dest.writeParcelable(mainAchiModel, flags);
        dest.writeParcelable(mainTaskModel, flags);
        dest.writeParcelable(mainRankModel, flags);
        dest.writeParcelable(mainSignModel, flags);
        dest.writeParcelable(mainParkModel, flags);
        dest.writeParcelable(mainEventModel, flags);
        dest.writeParcelable(mainColectModel, flags);
        dest.writeParcelable(mainCouponModel, flags);
        dest.writeInt(floorCode);
        dest.writeString(floorName);
        dest.writeInt(floorType);
        dest.writeInt(mainType == null ? -1 : mainType.ordinal());
    }

    /**
     * Rebuilds each model through the Parcel constructor; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<MainModel> CREATOR = new Creator<MainModel>() {
        @Override
        public MainModel createFromParcel(Parcel in) {
            return new MainModel(in);
        }

        @Override
        public MainModel[] newArray(int size) {
            return new MainModel[size];
        }
    };
}
