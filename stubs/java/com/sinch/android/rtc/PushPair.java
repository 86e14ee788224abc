package com.sinch.android.rtc;

/**
 * Stand-in for the calling SDK (see README): push data the SDK would ask the app to deliver; the
 * stand-in sends no push notifications.
 */
public class PushPair {
}
