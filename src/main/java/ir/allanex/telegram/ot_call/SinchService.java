/*
 * Runs the calling client inside a bound service. Every bind gets the one SinchServiceInterface
 * binder, and its methods all reach the shared mSinchClient field. startClient builds and starts a
 * client for a user name, using the key, secret and environment read from ApplicationLoader.SP.
 * The listener set through setStartListener then hears whether the client started or failed.
 * onDestroy terminates the client only if one exists and has started.
 */
package ir.allanex.telegram.ot_call;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;

import org.telegram.messenger.ApplicationLoader;

/**
 * Keeps the calling client, started as the signed-in user with the keys that SinchAction stored.
 * Activities reach it through BaseActivity.
 */
public class SinchService extends Service {

    /**
     * A single binder instance, so all bound activities share the same client and listener.
     */
    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();
    private SinchClient mSinchClient;
    /**
     * Holds one listener at a time: a later setStartListener replaces the earlier one. It is read
     * only when the client reports a start or a failure.
     */
    private StartFailedListener mListener;

    @Override
    public IBinder onBind(Intent intent) {
        return mSinchServiceInterface;
    }

    @Override
    public void onDestroy() {
        if (mSinchClient != null && mSinchClient.isStarted()) {
            mSinchClient.terminate();
        }
        super.onDestroy();
    }

    private void start(String userName) {
        // A key missing from the preferences comes back as null and is passed to SinchClient as it
        // is.
        SharedPreferences sp = ApplicationLoader.SP;
        mSinchClient = new SinchClient(getApplicationContext(), userName, sp.getString("sinch_key", null),
                sp.getString("sinch_secret", null), sp.getString("sinch_environment", null));
        mSinchClient.setListener(new SinchClientListener() {
            @Override
            public void onClientStarted(SinchClient client) {
                if (mListener != null) {
                    mListener.onStarted();
                }
            }

            @Override
            public void onClientFailed(SinchClient client, SinchError error) {
                // Dropping the failed client makes isStarted return false and getCall return null
                // until startClient builds a new one.
                mSinchClient = null;
                if (mListener != null) {
                    mListener.onStartFailed(error);
                }
            }
        });
        mSinchClient.start();
    }

    public class SinchServiceInterface extends Binder {

        /**
         * Needs an existing client, so callers check isStarted before placing a call.
         */
        public Call callUser(String userId) {
            return mSinchClient.callUser(userId);
        }

        public Call callUserVideo(String userId) {
            return mSinchClient.callUserVideo(userId);
        }

        public boolean isStarted() {
            return mSinchClient != null && mSinchClient.isStarted();
        }

        /**
         * Each call builds and starts a new client and replaces the stored reference.
         */
        public void startClient(String userName) {
            start(userName);
        }

        public void setStartListener(StartFailedListener listener) {
            mListener = listener;
        }

        /**
         * Returns null instead of calling into a client when none exists.
         */
        public Call getCall(String callId) {
            return mSinchClient == null ? null : mSinchClient.getCall(callId);
        }
    }

    public interface StartFailedListener {

        void onStartFailed(SinchError error);

        void onStarted();
    }
}
