/*
 * Holds one circle's id, name, logo and three counters, and carries them between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * three strings then three ints, or reading gives shifted values. Equality and hash code depend
 * only on id.
 */
package com.elnolin.org.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One circle (society) as the circle lists show it.
 */
public class CirCleModel implements Parcelable {
    public String id;
    public String name;
    public String logo;
    public int hotCount;
    public int personCount;
    public int topicCount;

    public CirCleModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

/**
 * Two CirCleModels are equal when their id is, so a copy that came back through an Intent
 * finds its row in the list (contains / indexOf / remove).
 */
@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CirCleModel)) return false;
    CirCleModel other = (CirCleModel) o;
    // A model with a null id equals only itself, never another null-id model; the identity check
    // above covers that case.
    return id != null && id.equals(other.id);
}

@Override
public int hashCode() {
    // Matches equals: equal ids give equal hashes, and every null-id model hashes to 0.
    return id == null ? 0 : id.hashCode();
}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeInt(this.hotCount);
        dest.writeInt(this.personCount);
        dest.writeInt(this.topicCount);
    }

    /**
     * Reads back in the order writeToParcel wrote; a new field must be added at the same place in
     * both.
     */
    protected CirCleModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.hotCount = in.readInt();
        this.personCount = in.readInt();
        this.topicCount = in.readInt();
    }

    /**
     * Used by Intent.getParcelableExtra and Parcel reads to rebuild CirCleModel objects and
     * arrays.
     */
    public static final Creator<CirCleModel> CREATOR = new Creator<CirCleModel>() {
        @Override
        public CirCleModel createFromParcel(Parcel source) {
            return new CirCleModel(source);
        }

        @Override
        public CirCleModel[] newArray(int size) {
            return new CirCleModel[size];
        }
    };
}
