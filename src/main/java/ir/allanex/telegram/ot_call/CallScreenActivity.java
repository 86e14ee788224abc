/*
 * Displays an active outgoing Sinch call: it reads the call id from the launching intent, resolves
 * the call once the service connects, fills in the remote user's names from the messenger's user
 * cache and shows a running mm:ss duration. A Timer task is created in onResume and cancelled in
 * onPause, and it posts a duration refresh to the UI thread every 500 ms. An inner CallListener
 * plays the progress tone while the call rings. When the call is answered it restarts the
 * duration. When the call ends it either finishes directly or turns the end cause into a local
 * code, which showDialog maps to a popup that cannot be cancelled and whose button finishes the
 * activity. The back key does nothing, so the screen closes only through the hang-up button, a
 * popup button or another finish path.
 */
package ir.allanex.telegram.ot_call;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallListener;
import com.software.shell.fab.ActionButton;

import ir.allanex.telegram.R;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.tgnet.TLRPC;

public class CallScreenActivity extends BaseActivity {

    static final String TAG = CallScreenActivity.class.getSimpleName();
    /**
     * Holds the Sinch error code of the ended call when the call details carry an error; otherwise
     * it stays 0. It is logged after every onCallEnded.
     */
    public Integer error_code = 0;
    /**
     * The remote user from the messenger cache, or null when it is not cached; the invite button
     * in the user-not-found popup sends to it only when it is set.
     */
    TLRPC.User user;
    private AudioPlayer mAudioPlayer;
    private Timer mTimer;
    private UpdateCallDurationTask mDurationTask;
    private String mCallId;
    /**
     * A value of 0 makes updateCallDuration skip drawing. It is set when the screen opens and set
     * again in onCallEstablished, so the display counts from the answer.
     */
    private long mCallStart = 0;
    private TextView mCallDuration;
    Call call;
    Typeface face;
    private TextView mCallState;
    private TextView remoteUserName;
    private TextView remoteFullName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ot_call_screen);

        // Loaded once from the app's assets and shared by the four text views below.
        face = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), "fonts/rmedium.ttf");
        mAudioPlayer = new AudioPlayer(this);
        mCallDuration = (TextView) findViewById(R.id.callDuration);
        remoteUserName = (TextView) findViewById(R.id.remoteUserName);
        remoteFullName = (TextView) findViewById(R.id.remoteFullName);
        mCallState = (TextView) findViewById(R.id.callState);
        mCallDuration.setTypeface(face);
        remoteUserName.setTypeface(face);
        remoteFullName.setTypeface(face);
        mCallState.setTypeface(face);

        ActionButton endCallButton = (ActionButton) findViewById(R.id.hangupButton);
        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall();
            }
        });

        // Until the call is answered, the duration counts from the moment this screen opened.
        mCallStart = System.currentTimeMillis();
        // The call id placed here by PlaceCallActivity; it is turned into a Call only in
        // onServiceConnected, because the Sinch service interface is needed for the lookup.
        mCallId = getIntent().getStringExtra("Ahmad3");


    }

    /**
     * The remote Sinch user id is parsed with Integer.valueOf, so an id that is not numeric throws
     * NumberFormatException. The listener is attached before the labels are filled in. Missing
     * name parts become empty strings, so a user with only a first name shows that name followed
     * by one space.
     */
    @Override
    public void onServiceConnected() {

        String user_name = "";
        String first_name = "";
        String last_name = "";
        call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            user = MessagesController.getInstance().getUser(Integer.valueOf(call.getRemoteUserId()));
            call.addCallListener(new SinchCallListener());
            if (user != null) {
                if (user.first_name != null)
                    first_name = user.first_name;
                if (user.last_name != null)
                        last_name = user.last_name;
                if (user.username != null)
                        user_name = "@" +user.username;
            }

            remoteFullName.setText(first_name +" "+last_name);
            remoteUserName.setText(user_name);
            // Any state other than INITIATING or ESTABLISHED shows an empty label.
            mCallState.setText(callState(call.getState().toString()));
        } else {
            Log.e(TAG, "Started with invalid callId, aborting.");
            // Without a matching call there is nothing to show or hang up, so the screen closes.
            finish();
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why onResume creates a fresh
     * Timer and task on every resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mDurationTask.cancel();
        mTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTimer = new Timer();
        mDurationTask = new UpdateCallDurationTask();
        // The first update runs at once and then every 500 ms, so the seconds label lags real time
        // by at most half a second.
        mTimer.schedule(mDurationTask, 0, 500);
    }

    @Override
    public void onBackPressed() {
        // User should exit activity by ending call, not by going back.
    }

    /**
     * Looks the call up again by id instead of using the field, then hangs up if the call is
     * found. It finishes in both cases.
     */
    private void endCall() {
        mAudioPlayer.stopProgressTone();
        call = getSinchServiceInterface().getCall(mCallId);
        if (call != null) {
            call.hangup();
        }
        finish();
    }

    /**
     * Compares the Sinch state's name as a string and returns a localized label; any other state
     * returns an empty string.
     */
    public String callState(String state) {
        String State = "";
        if (state.equals("INITIATING")) {
            State = "در حال تماس ...";
        } else if (state.equals("ESTABLISHED")) {
            State = "در حال مکالمه";
        }

        return State;
    }

    /**
     * Example: 125300 ms gives 125 s, which formats as "02:05". Minutes are not folded into hours,
     * so 3725 s shows "62:05". Locale.US keeps the digits Western.
     */
    private String formatTimespan(long timespan) {
        long totalSeconds = timespan / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private void updateCallDuration() {
        if (mCallStart > 0) {

            mCallDuration.setText(formatTimespan(System.currentTimeMillis() - mCallStart));
        }
    }

    /**
     * TimerTask.run executes on the Timer's background thread, while views may only be touched on
     * the UI thread, hence the runOnUiThread hop.
     */
    private class UpdateCallDurationTask extends TimerTask {

        @Override
        public void run() {
            CallScreenActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCallDuration();
                }
            });
        }
    }

    private class SinchCallListener implements CallListener {

        @Override
        public void onCallEnded(Call call) {
            // The end cause is matched below by its name string.
            CallEndCause cause = call.getDetails().getEndCause();
            Log.d(TAG, "Call ended. Reason: " + cause.toString());
            mAudioPlayer.stopProgressTone();
            // Undoes the STREAM_VOICE_CALL choice made in onCallEstablished, so the volume keys go
            // back to their default stream.
            setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            String endMsg = "Call ended: " + call.getDetails().toString();

            // An error in the call details takes precedence over the end cause. Its real Sinch
            // code is passed on, and only 4000 and 1002 have their own popups in showDialog. Any
            // other code finishes at once.
            if (call.getDetails().getError() != null) {
                mAudioPlayer.stopProgressTone();
                if (call != null) {
                    call.hangup();
                    mDurationTask.cancel();
                    mTimer.cancel();

                }

                error_code = call.getDetails().getError().getCode();
                showDialog(CallScreenActivity.this, error_code);

            } else if(cause.toString().equals("TIMEOUT")){
                // The named causes each map to a local code that only showDialog reads: TIMEOUT is
                // 4646, NO_ANSWER is 5959, DENIED is 404 and HUNG_UP is 5151. Changing a code
                // means changing both places.
                mAudioPlayer.stopProgressTone();
                if (call != null) {
                    call.hangup();
                    mDurationTask.cancel();
                    mTimer.cancel();

                }

                showDialog(CallScreenActivity.this, 4646);

            } else if (cause.toString().equals("NO_ANSWER")){
                mAudioPlayer.stopProgressTone();
                if (call != null) {
                    call.hangup();
                    mDurationTask.cancel();
                    mTimer.cancel();

                }

                showDialog(CallScreenActivity.this, 5959);
            }
            else if (cause.toString().equals("DENIED")){
                mAudioPlayer.stopProgressTone();
                if (call != null) {
                    call.hangup();
                    mDurationTask.cancel();
                    mTimer.cancel();

                }

                showDialog(CallScreenActivity.this, 404);

            }
            else if (cause.toString().equals("HUNG_UP")){
                mAudioPlayer.stopProgressTone();
                if (call != null) {
                    call.hangup();
                    mDurationTask.cancel();
                    mTimer.cancel();

                }

                showDialog(CallScreenActivity.this, 5151);

            }else {

                // Every other end cause skips the popup; endCall hangs up and finishes.
                endCall();
            }
            Log.i("MYJSON", String.valueOf(error_code));
            Log.i("MYJSON", endMsg);
        }

        /**
         * The switch unboxes the Integer. Any code without a case finishes the activity at once,
         * with no popup.
         */
        public void showDialog(Context context, Integer error_code) {

            switch (error_code) {
                case 4000:
                    userNotFound(context);
                    break;
                case 4646:
                    timeOut(context);
                    break;
                case 5959:
                    noAnswer(context);
                    break;
                case 404:
                    Denied(context);
                    break;
                case 5151:
                    hungUp(context);
                    break;
                case 1002:
                    networkError(context);
                    break;
                default:
                    finish();
                    break;
            }

        }


        /**
         * Builds a popup with two buttons that cannot be cancelled. One button only dismisses and
         * finishes. The other also sends a share message to the remote user when that user is
         * known. Both paths end the activity.
         */
        private void userNotFound(Context context) {

            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.ot_attention_popup);
                ImageView alertIcon = (ImageView) dialog.findViewById(R.id.alertIcon);
                alertIcon.setImageDrawable(getResources().getDrawable(R.drawable.ot_warning_alert));
                TextView txtPopUp = (TextView) dialog.findViewById(R.id.text_dialog);
                txtPopUp.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                txtPopUp.setText(getResources().getString(R.string.ot_userNotFound_Title));
                Button btnTutorialCall = (Button) dialog.findViewById(R.id.btnTutorialCall);
                btnTutorialCall.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                btnTutorialCall.setOnClickListener(new View.OnClickListener() {


                                                       public void onClick(View v) {

                                                           dialog.dismiss();
                                                           finish();

                                                       }
                                                   }
                );
                Button btnInvite = (Button) dialog.findViewById(R.id.btnInvite);
                btnInvite.setVisibility(View.VISIBLE);
                btnInvite.setText(getResources().getString(R.string.ot_userNotFound_shareOT));
                btnInvite.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));


                btnInvite.setOnClickListener(new View.OnClickListener() {


                                                 public void onClick(View v) {

                                                     if (user != null) {
                                                         SendMessagesHelper.getInstance().sendMessage(LocaleController.getString("ShareOT", R.string.ot_Share_message), user.id, null, null, false, false, null, null, null);
                                                     }

                                                     dialog.dismiss();
                                                     finish();

                                                 }
                                             }
                );


                dialog.show();
            } catch (Exception e) {

            }
        }

        /**
         * timeOut, noAnswer, Denied, hungUp and networkError differ only in their message string.
         * Each one passes its message to OtPopUpAlertExit with the same button label and icon.
         */
        private void timeOut(Context context) {
            String contentTxt = getResources().getString(R.string.ot_timeOut_Title);
            String btnTextName = getResources().getString(R.string.LogOut);

            OtPopUpAlertExit(context, contentTxt, btnTextName, getResources().getDrawable(R.drawable.ot_warning_alert));

        }

        private void noAnswer(Context context) {
            String contentTxt = getResources().getString(R.string.ot_noAnswer_Title);
            String btnTextName = getResources().getString(R.string.LogOut);

            OtPopUpAlertExit(context, contentTxt, btnTextName, getResources().getDrawable(R.drawable.ot_warning_alert));

        }

        private void Denied(Context context) {
            String contentTxt = getResources().getString(R.string.ot_Denied_Title);
            String btnTextName = getResources().getString(R.string.LogOut);

            OtPopUpAlertExit(context, contentTxt, btnTextName, getResources().getDrawable(R.drawable.ot_warning_alert));

        }

        private void hungUp(Context context) {
            String contentTxt = getResources().getString(R.string.ot_hungUp_Title);
            String btnTextName = getResources().getString(R.string.LogOut);

            OtPopUpAlertExit(context, contentTxt, btnTextName, getResources().getDrawable(R.drawable.ot_warning_alert));

        }

        private void networkError(Context context) {
            String contentTxt = getResources().getString(R.string.ot_networkError_Title);
            String btnTextName = getResources().getString(R.string.LogOut);

            OtPopUpAlertExit(context, contentTxt, btnTextName, getResources().getDrawable(R.drawable.ot_warning_alert));

        }


        /**
         * Fires once the call is answered. The progress tone stops, the volume keys are bound to
         * the voice-call stream, and mCallStart is reset so the duration restarts at 00:00.
         */
        @Override
        public void onCallEstablished(Call call) {
            Log.d(TAG, "Call established");
            mAudioPlayer.stopProgressTone();
            mCallState.setText(callState(call.getState().toString()));
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            // This listener is notified once the call has been answered
            mCallStart = System.currentTimeMillis();
        }

        @Override
        public void onCallProgressing(Call call) {
            Log.d(TAG, "Call progressing");
            // The tone plays while the remote side rings. It is stopped in onCallEstablished, in
            // onCallEnded and in endCall.
            mAudioPlayer.playProgressTone();
        }

        /**
         * No push notification is sent; this callback is left empty.
         */
        @Override
        public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
        }

        /**
         * A one-button popup that cannot be cancelled. Its button dismisses the popup and finishes
         * the activity. If building the popup throws, the exception is swallowed and no popup
         * appears.
         */
        private void OtPopUpAlertExit(Context context, String contentTxt, String btnTextName, Drawable resources) {


            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.ot_attention_popup);
                ImageView alertIcon = (ImageView) dialog.findViewById(R.id.alertIcon);
                alertIcon.setImageDrawable(resources);
                TextView txtPopUp = (TextView) dialog.findViewById(R.id.text_dialog);
                txtPopUp.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                txtPopUp.setText(contentTxt);
                Button btnTutorialCall = (Button) dialog.findViewById(R.id.btnTutorialCall);
                btnTutorialCall.setText(btnTextName);
                btnTutorialCall.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                btnTutorialCall.setOnClickListener(new View.OnClickListener() {
                                                       public void onClick(View v) {
                                                           dialog.dismiss();

                                                           finish();

                                                       }
                                                   }
                );


                dialog.show();
            } catch (Exception e) {

            }

        }
    }
}
