package com.sinch.android.rtc;

/**
 * Stand-in for the calling SDK, which no registry serves (see README): an error with its code.
 */
public class SinchError {

    private final int code;
    private final String message;

    public SinchError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SinchError " + code + ": " + message;
    }
}
