package com.dratelin.bloodbank.videocall;

public class Constants {

    // Intent extra key of the NotificationCallVo that a call push opens the call screen with.
    public static final String PARCELABLE = "parcelable";

    // Key of a call push's data that holds the call id.
    public static final String PUSH_CALL_ID = "sinch";
}
