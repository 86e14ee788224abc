package com.sinch.android.rtc;

/**
 * Stand-in for the calling SDK (see README): how a client's start ends.
 */
public interface SinchClientListener {

    void onClientStarted(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);
}
