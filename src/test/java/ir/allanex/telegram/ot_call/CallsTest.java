/*
 * Runs the voice and video call flows under Robolectric with the stub servers started once for the
 * class. Before each test, the remote user is registered in MessagesController and the test waits
 * until the app has stored the call key in its shared preferences. place() runs a placing activity
 * until it finishes and returns its intent to CallScreenActivity, and screen() opens that screen
 * and waits for its call. Each test then drives the Call (progress, answer, end, fail) and checks
 * the screen's texts, dialogs and finishing, and the calls held by AppHost.callService.
 */
package ir.allanex.telegram.ot_call;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;

import ir.allanex.stubs.AppHost;
import ir.allanex.stubs.StubServers;
import ir.allanex.telegram.R;
import ir.allanex.telegram.analytics.AnalyticsStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.concurrent.Callable;

import static ir.allanex.stubs.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice and video calls through the calling SDK's stand-in, with the keys from the stub key server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Used as the registered user's id and the remote_user_id extra; calls report it as a string.
     */
    static final int REMOTE_ID = 2002;

    Application app;

    @BeforeClass
    public static void servers() throws Exception {
        // up before the app starts, which fetches the call keys
        StubServers.start();
    }

    @Before
    public void start() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        TLRPC.User sara = new TLRPC.User();
        sara.id = REMOTE_ID;
        sara.first_name = "سارا";
        sara.last_name = "احمدی";
        sara.username = "sara";
        // The call screen reads the remote name and username from this user.
        MessagesController.getInstance().putUser(sara);
        // The app fetches the keys asynchronously after start, so tests only go ahead once
        // sinch_key is stored.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApplicationLoader.SP.contains("sinch_key");
            }
        });
    }

    static Callable<Boolean> finishing(final android.app.Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Placing and call screens finish themselves, so waiting for isFinishing marks the
                // end of a step.
                return activity.isFinishing();
            }
        };
    }

    /** Places a call from a call activity and answers the intent of the call screen it opens. */
    Intent place(Class<? extends BaseActivity> placer, String typeCall) throws Exception {
        return place(placer, typeCall, false);
    }

    /** The same, from an activity made again from the state the first one saved, as after a rotation. */
    Intent place(Class<? extends BaseActivity> placer, String typeCall, boolean recreated) throws Exception {
        Intent intent = new Intent(app, placer).putExtra("remote_user_id", REMOTE_ID).putExtra("typeCall", typeCall);
        ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(placer, intent).setup();
        // In the recreated case, the first activity is run to its finish and its launched intent
        // is discarded, so the check below reads the intent of the activity rebuilt from the saved
        // state.
        if (recreated) {
            waitFor(finishing(controller.get()));
            shadowOf(controller.get()).getNextStartedActivity();
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            controller = Robolectric.buildActivity(placer, intent).setup(state);
        }
        BaseActivity activity = controller.get();
        // The placing activity finishes after starting the call screen, so the intent is read only
        // after that.
        waitFor(finishing(activity));
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), screen.getComponent().getClassName());
        return screen;
    }

    CallScreenActivity screen(Intent intent) throws Exception {
        final CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen sets its call asynchronously once the client gives it one.
                return screen.call != null;
            }
        });
        return screen;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void voiceCallIsPlacedAndItsScreenFollowsTheCall() throws Exception {
        // the key server's entry whose STATUS is "1"
        assertEquals("local-app-key", ApplicationLoader.SP.getString("sinch_key", null));
        assertEquals("local-app-secret", ApplicationLoader.SP.getString("sinch_secret", null));

        // A null call type is passed because this flow is exercised without one.
        Intent intent = place(PlaceCallActivity.class, null);
        boolean spinner = false;
        // Any ProgressDialog among all dialogs shown counts as the spinner shown while placing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            spinner |= dialog instanceof ProgressDialog;
        }
        assertTrue(spinner);
        assertTrue(AppHost.callService.isStarted());

        final CallScreenActivity screen = screen(intent);
        assertEquals("سارا احمدی", text(screen, R.id.remoteFullName));
        assertEquals("@sara", text(screen, R.id.remoteUserName));
        assertEquals("در حال تماس ...", text(screen, R.id.callState));
        assertFalse(screen.call.getDetails().toString().isEmpty());

        screen.call.progress();
        screen.call.answer();
        // Answering changes the call-state text from the ringing text to the in-call text.
        assertEquals("در حال مکالمه", text(screen, R.id.callState));
        // The duration reaches 00:01 only if the timer is running after the answer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.callDuration).equals("00:01");
            }
        });

        Call call = screen.call;
        // The call is kept in a local because the screen may drop its reference when it closes.
        screen.findViewById(R.id.hangupButton).performClick();
        assertEquals(CallEndCause.HUNG_UP, call.getDetails().getEndCause());
        assertTrue(screen.isFinishing());
        // A call placed from a recreated placing activity must still be registered with the client
        // under the id in the call extra, for the same remote user.
        assertEquals(String.valueOf(REMOTE_ID), AppHost.callService.getCall(place(PlaceCallActivity.class, null, true).getStringExtra("Ahmad3")).getRemoteUserId());
    }

    @Test
    public void videoCallIsPlacedFromTheOtherFlow() throws Exception {
        Intent intent = place(ir.allanex.telegram.call.PlaceCallActivity.class, "video");
        // This flow marks its screen intent as an outgoing call.
        assertTrue(intent.getBooleanExtra("placeCall", false));
        Call call = AppHost.callService.getCall(intent.getStringExtra("Ahmad3"));
        assertTrue(call.isVideoOffered());
        assertEquals(String.valueOf(REMOTE_ID), call.getRemoteUserId());

        // Type "voice" from the same flow must not offer video.
        assertFalse(AppHost.callService.getCall(place(ir.allanex.telegram.call.PlaceCallActivity.class, "voice").getStringExtra("Ahmad3")).isVideoOffered());

        call = AppHost.callService.getCall(place(ir.allanex.telegram.call.PlaceCallActivity.class, "video", true).getStringExtra("Ahmad3"));
        assertTrue(call.isVideoOffered());
        assertEquals(String.valueOf(REMOTE_ID), call.getRemoteUserId());
    }

    @Test
    public void withoutAKeyTheClientRefusesAndTheAlertClosesTheScreen() throws Exception {
        // commit writes synchronously, so the activity built next sees no key.
        ApplicationLoader.SP.edit().remove("sinch_key").commit();

        PlaceCallActivity place = Robolectric.buildActivity(PlaceCallActivity.class,
                new Intent(app, PlaceCallActivity.class).putExtra("remote_user_id", REMOTE_ID)).setup().get();
        // Without a key the client refuses to start, with error 4000, and the activity shows its
        // invalid-key alert.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ot_invalid_key), ((TextView) alert.findViewById(R.id.text_dialog)).getText().toString());
        assertFalse(AppHost.callService.isStarted());
        // The alert's button closes the placing activity.
        alert.findViewById(R.id.btnTutorialCall).performClick();
        assertTrue(place.isFinishing());

        ir.allanex.telegram.call.PlaceCallActivity other = Robolectric.buildActivity(ir.allanex.telegram.call.PlaceCallActivity.class,
                new Intent(app, ir.allanex.telegram.call.PlaceCallActivity.class).putExtra("remote_user_id", REMOTE_ID).putExtra("typeCall", "voice")).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The other flow records this analytics event when it cannot go ahead, so the test
                // waits for it before looking for its alert.
                return AnalyticsStandIn.events.contains("Call/Call User Not Found/PlaceCallActivity");
            }
        });
        android.app.AlertDialog otherAlert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of that alert finishes the activity.
        otherAlert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(finishing(other));
    }

    @Test
    public void endedCallsShowTheirPopupWhoseButtonClosesTheScreen() throws Exception {
        // Each row pairs an end cause or an SDK error with the expected popup title; null means no
        // popup, and the screen closes at once.
        Object[][] ends = {
                {CallEndCause.TIMEOUT, R.string.ot_timeOut_Title},
                {CallEndCause.NO_ANSWER, R.string.ot_noAnswer_Title},
                {CallEndCause.DENIED, R.string.ot_Denied_Title},
                {CallEndCause.HUNG_UP, R.string.ot_hungUp_Title},
                {new SinchError(1002, "network"), R.string.ot_networkError_Title},
                {new SinchError(4000, "no such user"), R.string.ot_userNotFound_Title},
                {CallEndCause.CANCELED, null},
        };
        // One placement is reused; each round opens a new screen from the same intent, and the
        // call id extra is replaced at the end of the round.
        Intent intent = place(PlaceCallActivity.class, null);
        for (Object[] end : ends) {
            CallScreenActivity screen = screen(intent);
            // The latest dialog is kept so that a new popup can be told apart from an older one.
            Dialog before = ShadowDialog.getLatestDialog();
            // Errors go through fail without an answer; end causes are reached from an answered
            // call.
            if (end[0] instanceof SinchError) {
                screen.call.fail((SinchError) end[0]);
            } else {
                screen.call.answer();
                screen.call.end((CallEndCause) end[0]);
            }
            Dialog popup = ShadowDialog.getLatestDialog();
            if (end[1] == null) {
                // For CANCELED either no dialog appeared or it is not showing, and the screen
                // closes without waiting for a button.
                assertTrue(popup == before || !popup.isShowing());
                assertTrue(screen.isFinishing());
                continue;
            }
            // The end's text is the failure message, so a mismatch names the case.
            assertEquals(end[0].toString(), app.getString((Integer) end[1]), ((TextView) popup.findViewById(R.id.text_dialog)).getText().toString());
            // With a popup, the screen stays open until one of its buttons is pressed.
            assertFalse(screen.isFinishing());
            View invite = popup.findViewById(R.id.btnInvite);
            if (invite.getVisibility() == View.VISIBLE) {
                // 4000: the callee has no calls; the invite goes to them as a message
                invite.performClick();
                // The last message in ConnectionsManager's sent list must go to the remote user
                // and carry the share text.
                ConnectionsManager.SentMessage sent = ConnectionsManager.getInstance().sentMessages.get(ConnectionsManager.getInstance().sentMessages.size() - 1);
                assertEquals(REMOTE_ID, sent.peer);
                assertEquals(app.getString(R.string.ot_Share_message), sent.text);
            } else {
                popup.findViewById(R.id.btnTutorialCall).performClick();
            }
            assertTrue(screen.isFinishing());
            // The ended call cannot be reused, so a fresh call is placed and its id is put in the
            // intent for the next round.
            intent.putExtra("Ahmad3", AppHost.callService.callUser(String.valueOf(REMOTE_ID)).getCallId());
        }
    }
}
