package com.sinch.android.rtc.calling;

/**
 * Stand-in for the calling SDK (see README): why a call ended.
 */
public enum CallEndCause {
    NONE, DENIED, NO_ANSWER, FAILURE, TIMEOUT, CANCELED, HUNG_UP
}
