/*
 * Places an outgoing voice or video call to the user whose id and call type arrive as intent
 * extras. When the base activity reports the call service connected, the activity registers itself
 * as start listener. Using the current user's id as the local name, it either starts the calling
 * client behind a progress dialog or, if the client is already started, dials at once. Dialing
 * opens CallScreenActivity with the call id and finishes this screen; a failed start shows an
 * alert whose button closes it.
 */
package ir.allanex.telegram.call;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;

import ir.allanex.telegram.GoogleAnalytics;
import ir.allanex.telegram.R;
import ir.allanex.telegram.ot_call.BaseActivity;
import ir.allanex.telegram.ot_call.CallScreenActivity;
import ir.allanex.telegram.ot_call.SinchService;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

public class PlaceCallActivity extends BaseActivity implements SinchService.StartFailedListener {

    TLRPC.User user;
    private ProgressDialog mSpinner;
    /**
     * Boxed so it can hold null when the intent carries no extras.
     */
    private Integer remoteUserId;
    private String typeCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation both values come from the intent extras. On a restore both are read
        // back from saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                remoteUserId = null;
                typeCall = null;
            } else {
                // getInt returns 0 when the key is absent, so a bundle lacking "remote_user_id"
                // yields user id 0 rather than null.
                remoteUserId = extras.getInt("remote_user_id");
                typeCall = extras.getString("typeCall");
            }
        } else {
            remoteUserId = (Integer) savedInstanceState.getSerializable("remote_user_id");
            typeCall = savedInstanceState.getString("typeCall");
        }

        user= MessagesController.getInstance().getUser(remoteUserId);
    }

    /**
     * The listener is registered before loginClicked, so a client start triggered there reports
     * back through onStarted or onStartFailed on this activity.
     */
    @Override
    protected void onServiceConnected() {
        getSinchServiceInterface().setStartListener(this);
        loginClicked();
    }

    // Stores the values that onCreate reads back when the activity is recreated
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("remote_user_id", remoteUserId);
        bundle.putString("typeCall", typeCall);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Clears the listener set in onServiceConnected; the null check covers a service interface
     * that is not available at destroy time.
     */
    @Override
    public void onDestroy() {
        if (getSinchServiceInterface() != null) {
            getSinchServiceInterface().setStartListener(null);
        }
        super.onDestroy();
    }

    private void loginClicked() {
        TLRPC.User user = MessagesController.getInstance().getUser(UserConfig.getClientUserId());
        if (user == null) {
            user = UserConfig.getCurrentUser();
        }
        // The local client name is the decimal form of the current user's id: id 12345 gives
        // "12345". openPlaceCallActivity builds the remote name from remoteUserId the same way.
        String userName = String.valueOf(user.id);
        if (userName.isEmpty()) {
            Toast.makeText(this, R.string.ot_loggin_error_null_uid  , Toast.LENGTH_LONG).show();
            return;
        }

        // With the client stopped, dialing waits for onStarted; with it running, the call is
        // placed at once.
        if (!getSinchServiceInterface().isStarted()) {
            getSinchServiceInterface().startClient(userName);
            showSpinner();
        } else {
            openPlaceCallActivity();
        }
    }

    private void openPlaceCallActivity() {
        String userName = remoteUserId.toString();
        if (userName.isEmpty()) {
            Toast.makeText(this, R.string.ot_loggin_error_null_remoteUID, Toast.LENGTH_LONG).show();
            return;
        } else {
            Call call;
            // "video" routes to callUserVideo, while "voice" and any other value, such as "audio",
            // route to callUser.
            if(typeCall.equals("voice")){
                call = getSinchServiceInterface().callUser(userName);
            }else if(typeCall.equals("video")){
                call = getSinchServiceInterface().callUserVideo(userName);
            }else{
                call = getSinchServiceInterface().callUser(userName);
            }
            String callId = call.getCallId();
            Intent callScreen = new Intent(this, CallScreenActivity.class);
            callScreen.putExtra("Ahmad3", callId);
            callScreen.putExtra("placeCall", true);
            startActivity(callScreen);
            // The spinner is only created when the client had to be started, so it may be null
            // here.
            if (mSpinner != null) {
                mSpinner.dismiss();
            }
            finish();
        }
    }

    private void showSpinner() {
        mSpinner = new ProgressDialog(this);
        mSpinner.setTitle(R.string.ot_loggin_title);
        mSpinner.setMessage(ApplicationLoader.applicationContext.getResources().getString(R.string.ot_loggin_message));
        mSpinner.show();
    }

    @Override
    protected void onPause() {
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStartFailed(SinchError error) {
        // The alert is shown before the spinner is dismissed; the alert's button is what finishes
        // the activity after a failed start.
        showDialog(this, error.getCode());
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
    }

    /**
     * Error code 4000 also records an analytics event before its alert, and every other code goes
     * straight to the default alert. Both alerts show the same text and button.
     */
    public void showDialog(Context context, Integer error_code) {
        switch (error_code) {
            case 4000:
                ApplicationLoader.sendEventToGoogle(GoogleAnalytics.CATEGORY_CALL, "Call User Not Found", "PlaceCallActivity");
                sinchKeyInvalid(context);
                break;
            default:
                sinchErrorDefault(context);
                break;
        }
    }

    @Override
    public void onStarted() {
        openPlaceCallActivity();
    }

    private void sinchKeyInvalid(Context context) {
        OtPopUpAlertExit(context, getResources().getString(R.string.ot_invalid_key), getResources().getString(R.string.LogOut), getResources().getDrawable(R.drawable.ot_warning_alert));
    }

    private void sinchErrorDefault(Context context) {
        OtPopUpAlertExit(context, getResources().getString(R.string.ot_invalid_key), getResources().getString(R.string.LogOut), getResources().getDrawable(R.drawable.ot_warning_alert));
    }

    /**
     * Builds an alert titled with the app name whose single negative button dismisses it and
     * finishes the activity. An exception while building or showing it is caught, so nothing is
     * shown and the activity stays open.
     */
    private void OtPopUpAlertExit(Context context, String content, String btnTextName, Drawable icon) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
            builder.setMessage(content);
            builder.setNegativeButton(btnTextName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        } catch (Exception e) {
        }
    }
}
