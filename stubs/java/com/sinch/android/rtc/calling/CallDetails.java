package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.SinchError;

/**
 * Stand-in for the calling SDK (see README): how a call went.
 */
public class CallDetails {

    CallEndCause endCause = CallEndCause.NONE;
    SinchError error;
    /**
     * Unlike the SDK's CallDetails, which gives these times and the duration through getters, this
     * stub has no getters for them and shows the duration in seconds only in toString.
     */
    long startedTime = System.currentTimeMillis();
    long establishedTime;
    long endedTime;

    public CallEndCause getEndCause() {
        return endCause;
    }

    public SinchError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CallDetails[endCause=" + endCause + ", error=" + error + ", duration="
                + (establishedTime > 0 && endedTime > 0 ? (endedTime - establishedTime) / 1000 : 0) + "s]";
    }
}
