package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.SinchError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the calling SDK's call (see README). No device or network is behind it: a call
 * starts INITIATING, and a run plays the other side with progress(), answer(), end(cause) and
 * fail(error); hangup() ends it from this side. Listeners hear of each step at once.
 */
public class Call {

    private final String callId = UUID.randomUUID().toString();
    private final String remoteUserId;
    private final boolean video;
    private final List<CallListener> listeners = new ArrayList<>();
    private final CallDetails details = new CallDetails();
    private CallState state = CallState.INITIATING;

    public Call(String remoteUserId, boolean video) {
        this.remoteUserId = remoteUserId;
        this.video = video;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public boolean isVideoOffered() {
        return video;
    }

    public CallState getState() {
        return state;
    }

    public CallDetails getDetails() {
        return details;
    }

    public void addCallListener(CallListener listener) {
        listeners.add(listener);
    }

    /** Ends the call from this side: CANCELED before it was answered, HUNG_UP after. */
    public void hangup() {
        end(state == CallState.ESTABLISHED ? CallEndCause.HUNG_UP : CallEndCause.CANCELED);
    }

    /** The other side is ringing. */
    public void progress() {
        if (state == CallState.INITIATING) {
            state = CallState.PROGRESSING;
            for (CallListener listener : new ArrayList<>(listeners)) {
                listener.onCallProgressing(this);
            }
        }
    }

    /** The other side answered. */
    public void answer() {
        if (state == CallState.INITIATING || state == CallState.PROGRESSING) {
            state = CallState.ESTABLISHED;
            details.establishedTime = System.currentTimeMillis();
            for (CallListener listener : new ArrayList<>(listeners)) {
                listener.onCallEstablished(this);
            }
        }
    }

    /** The call ends with this cause; an ended call stays ended. */
    public void end(CallEndCause cause) {
        if (state != CallState.ENDED) {
            state = CallState.ENDED;
            details.endCause = cause;
            details.endedTime = System.currentTimeMillis();
            for (CallListener listener : new ArrayList<>(listeners)) {
                listener.onCallEnded(this);
            }
        }
    }

    /** The call fails with this error. */
    public void fail(SinchError error) {
        details.error = error;
        end(CallEndCause.FAILURE);
    }
}
