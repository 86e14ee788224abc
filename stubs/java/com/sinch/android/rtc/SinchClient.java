package com.sinch.android.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.Call;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the calling SDK's client, which no registry serves (see README). A calling service
 * is not rebuilt here: the client starts, or refuses to start with error 4000 (invalid key) when
 * it has no application key, and answers on the main thread as the SDK does. Calls it places
 * start INITIATING and go on as a run makes them (see Call).
 */
public class SinchClient {

    public static final int ERROR_INVALID_APPLICATION_KEY = 4000;

    private final String userId;
    private final String applicationKey;
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SinchClientListener listener;
    private boolean started;

    public SinchClient(Context context, String userId, String applicationKey, String applicationSecret, String environmentHost) {
        this.userId = userId;
        this.applicationKey = applicationKey;
    }

    public void setListener(SinchClientListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (applicationKey == null || applicationKey.length() == 0) {
                    listener.onClientFailed(SinchClient.this, new SinchError(ERROR_INVALID_APPLICATION_KEY, "no application key"));
                } else {
                    started = true;
                    listener.onClientStarted(SinchClient.this);
                }
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void terminate() {
        started = false;
    }

    public Call callUser(String remoteUserId) {
        return place(remoteUserId, false);
    }

    public Call callUserVideo(String remoteUserId) {
        return place(remoteUserId, true);
    }

    private Call place(String remoteUserId, boolean video) {
        if (!started) {
            throw new IllegalStateException("client not started for " + userId);
        }
        Call call = new Call(remoteUserId, video);
        calls.put(call.getCallId(), call);
        return call;
    }

    public Call getCall(String callId) {
        return calls.get(callId);
    }
}
