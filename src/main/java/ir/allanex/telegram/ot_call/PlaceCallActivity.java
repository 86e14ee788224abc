/*
 * Places an outgoing call to the user whose id comes in as the int extra "remote_user_id". Once
 * the Sinch service connects, the activity registers itself as the start listener. If the client
 * is not yet running, it starts the client under the local user's numeric id and shows a spinner.
 * When the start succeeds, or the client is already running, openPlaceCallActivity calls the
 * remote user, passes the call id to CallScreenActivity and finishes. A start failure shows a
 * popup that cannot be cancelled and whose button finishes the activity. The remote id survives
 * activity recreation through the saved instance state.
 */
package ir.allanex.telegram.ot_call;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;

import ir.allanex.telegram.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public class PlaceCallActivity extends BaseActivity implements SinchService.StartFailedListener {
    TLRPC.User user ;
    private ProgressDialog mSpinner;
    /**
     * Null only when the launching intent had no extras. It is reused, as a decimal string, as the
     * Sinch user id to call.
     */
    private Integer remoteUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                remoteUserId= null;
            } else {
                // Bundle.getInt returns 0 when the key is absent, so extras without this key give
                // 0, not null.
                remoteUserId= extras.getInt("remote_user_id");
            }
        } else {
            // Reads back the value that onSaveInstanceState stored with putSerializable.
            remoteUserId= (Integer) savedInstanceState.getSerializable("remote_user_id");
        }
        user = MessagesController.getInstance().getUser(remoteUserId);


    }

    @Override
    protected void onServiceConnected() {
        // The listener is registered before loginClicked, so that onStarted or onStartFailed from
        // a client started there reaches this activity.
        getSinchServiceInterface().setStartListener(this);
        loginClicked();
    }

    // Stores the id that onCreate reads back when the activity is recreated
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("remote_user_id", remoteUserId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        if (getSinchServiceInterface() != null) {
            // Clears the listener so the service does not call back into a destroyed activity.
            getSinchServiceInterface().setStartListener(null);
        }
        super.onDestroy();
    }

    /**
     * Uses the cached local user and falls back to UserConfig's current user. The numeric id
     * becomes the Sinch client name, in the same decimal form that openPlaceCallActivity uses for
     * the remote side.
     */
    private void loginClicked() {
        TLRPC.User user = MessagesController.getInstance().getUser(UserConfig.getClientUserId());
        if (user == null) {
            user = UserConfig.getCurrentUser();
        }
        String userName = String.valueOf(user.id);

        if (userName.isEmpty()) {
            Toast.makeText(this, R.string.ot_loggin_error_null_uid, Toast.LENGTH_LONG).show();
            return;
        }

        // A client that is already running skips the spinner and places the call at once.
        if (!getSinchServiceInterface().isStarted()) {
            getSinchServiceInterface().startClient(userName);
            showSpinner();
        } else {
            openPlaceCallActivity();
        }
    }

    private void openPlaceCallActivity() {
        // Example: a remote id of 12345 becomes the Sinch user name "12345".
        String userName = remoteUserId == null ? "" : remoteUserId.toString();
        if (userName.isEmpty()) {
            Toast.makeText(this, R.string.ot_loggin_error_null_remoteUID, Toast.LENGTH_LONG).show();
            return;
        }

        Call call = getSinchServiceInterface().callUser(userName);
        String callId = call.getCallId();

        Intent callScreen = new Intent(this, CallScreenActivity.class);
        // CallScreenActivity reads the call id back under this same key, so the two keys must
        // match.
        callScreen.putExtra("Ahmad3", callId);
        startActivity(callScreen);
        // The spinner is dismissed only after the call screen has been launched; if the client was
        // already running, no spinner exists.
        if (mSpinner != null)
            mSpinner.dismiss();
        finish();
    }


    private void showSpinner() {
        mSpinner = new ProgressDialog(this);
        mSpinner.setTitle(R.string.ot_loggin_title);
        mSpinner.setMessage(ApplicationLoader.applicationContext.getResources().getString(R.string.ot_loggin_message));
        mSpinner.show();
    }

    @Override
    protected void onPause() {
        // The spinner is dismissed when the activity pauses, including when the call screen opens
        // over it.
        if (mSpinner != null)
            mSpinner.dismiss();
        super.onPause();
    }

    @Override
    public void onStarted() {
        openPlaceCallActivity();
    }


    @Override
    public void onStartFailed(SinchError error) {

        // Code 4000 gets its own popup and every other code gets the default one. The spinner is
        // dismissed after the popup is requested.
        showDialog(this, error.getCode());
        if (mSpinner != null)
            mSpinner.dismiss();
    }

    public void showDialog(Context context, Integer error_code) {

        switch (error_code) {
            case 4000:
                sinchKeyInvalid(context);
                break;

            default:
                sinchErrorDefault(context);
                break ;
        }

    }
    private void sinchKeyInvalid( Context context) {
        String contentTxt = getResources().getString(R.string.ot_invalid_key);
        String btnTextName = getResources().getString(R.string.LogOut);

        OtPopUpAlertExit(context,contentTxt,btnTextName, getResources().getDrawable(R.drawable.ot_warning_alert));

    }
    private void sinchErrorDefault( Context context) {
        String contentTxt = getResources().getString(R.string.ot_invalid_key);
        String btnTextName = getResources().getString(R.string.LogOut);

        OtPopUpAlertExit(context,contentTxt,btnTextName,getResources().getDrawable(R.drawable.ot_warning_alert));

    }


    /**
     * Builds a one-button popup that cannot be cancelled. Its button dismisses the popup and
     * finishes the activity. If building the popup throws, the exception is swallowed and nothing
     * is shown.
     */
    private void OtPopUpAlertExit( Context context,String contentTxt,String btnTextName , Drawable resources) {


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
