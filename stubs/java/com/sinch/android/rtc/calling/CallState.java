package com.sinch.android.rtc.calling;

/**
 * Stand-in for the calling SDK (see README).
 */
public enum CallState {
    INITIATING, PROGRESSING, ESTABLISHED, ENDED
}
