/*
 * Wraps the call push's string map so it can travel as a Parcelable Intent extra, writing and
 * reading the whole map as one Serializable value.
 */
package com.dratelin.bloodbank.videocall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Carries the data of a call push to the call screen.
 */
public class NotificationCallVo implements Parcelable {

    private HashMap<String, String> data;

    public NotificationCallVo() {
    }

    protected NotificationCallVo(Parcel in) {
        // The cast is unchecked and relies on writeToParcel having written a HashMap of strings.
        data = (HashMap<String, String>) in.readSerializable();
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one value, which the Parcel constructor reads back in the same order.
        dest.writeSerializable(data);
    }

    public static final Creator<NotificationCallVo> CREATOR = new Creator<NotificationCallVo>() {
        @Override
        public NotificationCallVo createFromParcel(Parcel in) {
            return new NotificationCallVo(in);
        }

        @Override
        public NotificationCallVo[] newArray(int size) {
            return new NotificationCallVo[size];
        }
    };
}
