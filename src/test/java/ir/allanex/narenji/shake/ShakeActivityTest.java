/*
 * Drives ShakeActivity under Robolectric against local stub shake and socket.io servers. Each test
 * starts with AppHost.prepare, a clock moved an hour ahead and an app socket that the server has
 * given an id. Other users are simulated by posting shakes through the app's own shake REST
 * client, and one test connects a second socket.io client to act as the friend who receives a chat
 * request. shake() opens the screen, feeds a GPS fix, waits until the activity is ready and sends
 * an accelerometer event; friendsFound() then waits for the results. Replies arrive on other
 * threads, so the tests poll with waitFor and read the activity's fields directly.
 */
package ir.allanex.narenji.shake;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ir.allanex.narenji.shake.api.model.ShakeFriend;
import ir.allanex.stubs.AppHost;
import ir.allanex.stubs.StubServers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import static ir.allanex.stubs.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shake to find friends, against the stub shake and socket.io servers. The user's phone is at
 * Tehran's Azadi square; the others shake their phones through the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

    /**
     * Every shake in these tests, the user's and the others', is placed relative to this point, so
     * the metres north passed to otherShakes are exact offsets from the user.
     */
    static final double LATITUDE = 35.6997;
    static final double LONGITUDE = 51.3380;

    Application app;
    ShakeActivity activity;
    ActivityController<ShakeActivity> controller;
    /**
     * Set only by the chat-request test; stop() closes it after each test.
     */
    Socket friendSocket;

    @Before
    public void start() throws Exception {
        AppHost.prepare();
        // earlier shakes are long past
        StubServers.clockOffsetMillis += 3600000;
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the screen goes straight to listening; the
        // screen-closing test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // shake() looks this sensor up with getDefaultSensor, so without it there is no
        // accelerometer to build the event for.
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // GPS is enabled so the screen does not send the user to the location settings, a path
        // tested only when both providers are off.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Waits until the app's socket has connected and the server has assigned it an id.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApplicationLoader.getNarenjiSocket().id() != null;
            }
        });
    }

    @After
    public void stop() {
        if (friendSocket != null) {
            friendSocket.close();
        }
    }

    /** Opens the screen, gives it a fix and shakes the phone. */
    void shake() throws Exception {
        // setup() runs create, start, resume and visible, so the activity has registered its
        // location listener before the fix is simulated.
        controller = Robolectric.buildActivity(ShakeActivity.class).setup();
        activity = controller.get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager delivers this fix to the listeners registered with it,
        // including the activity's.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(here);
        // Readiness is reached asynchronously, so it is polled; by then the loading layout must
        // already be hidden.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isShakeReady;
            }
        });
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // An acceleration of (20, 25, 9.8) has a magnitude of sqrt(400 + 625 + 96) ≈ 33.5 m/s²,
        // far above the 9.8 of a phone at rest, so it reads as a shake.
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{20, 25, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    /** Someone else shakes, through the app's own shake client, this far north and this long ago. */
    static void otherShakes(String device, int userId, String name, double metersNorth, String socketId) throws Exception {
        // Dividing by 111000 turns metres into degrees of latitude, at about 111 km per degree:
        // 200 m north adds about 0.0018°. The surname, a username of the name plus _u and a phone
        // of 98912 plus the id are filled in, and the server must answer with a result of 1.
        assertEquals(1, ApplicationLoader.getShakeRestClient().getApi().addShake(device, userId, name + "_u", "98912" + userId,
                name, "احمدی", LONGITUDE, LATITUDE + metersNorth / 111000, socketId).execute().body().getResult());
    }

    List<ShakeFriend> friendsFound() throws Exception {
        // Waits until the friends list has an adapter, then returns the activity's friends field
        // that backs it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.rvFriends.getAdapter() != null;
            }
        });
        return activity.friends;
    }

    @Test
    public void shakeListsTheFriendNearbyAndSendsThemAChatRequest() throws Exception {
        // This second client plays the friend. Its socket id goes into the friend's shake, so a
        // chat request can be routed to it.
        friendSocket = IO.socket("http://127.0.0.1:" + StubServers.SOCKET_PORT);
        final AtomicReference<JSONObject> request = new AtomicReference<>();
        // The listener is attached before connecting, so no request can arrive before it is in
        // place.
        friendSocket.on("SHAKE_CHAT_REQUEST", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                request.set((JSONObject) args[0]);
            }
        });
        friendSocket.connect();
        // The id exists only after the connection is made, and otherShakes needs it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return friendSocket.id() != null;
            }
        });
        // The friend, id 2002, shakes 200 m north, nearer than the 900 m shake that the next test
        // still finds.
        otherShakes("device-sara", 2002, "سارا", 200, friendSocket.id());

        shake();
        List<ShakeFriend> friends = friendsFound();
        // After the hour's offset only the friend's shake is recent, so exactly one result comes
        // back.
        assertEquals(1, friends.size());
        assertEquals("سارا", friends.get(0).getTelegramFirstName());
        assertEquals("1 نفر یافت شد", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // The row shows the first and last names joined by a space.
        assertEquals("سارا احمدی", AppHost.texts(activity.rvFriends).get(0));

        // a tap on the row asks, and sending hands the request to the friend's socket
        View row = activity.rvFriends.getChildAt(0);
        // Aims the touch at the centre of the first row, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the row.
        activity.rvFriends.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.rvFriends.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.getContentView().getText().toString().contains("سارا احمدی"));
        // Confirming the dialog is what sends the chat request.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return request.get() != null;
            }
        });
        // The request carries both user ids and the sender's username, taken from the signed-in
        // user that AppHost sets up.
        assertEquals(AppHost.USER_ID, request.get().getInt("from_user_id"));
        assertEquals(2002, request.get().getInt("to_user_id"));
        assertEquals("ali_rezaei", request.get().getString("from_username"));

        // closed, the screen no longer takes the location
        LocationManager location = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // While the screen is open, exactly one location listener is registered; closing it must
        // remove that listener.
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        // Pause, stop and destroy run in the order a real close goes through.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void onlyThoseWhoShookNearbyAndRecentlyAreListed() throws Exception {
        // Shaken 100 m away, but before the clock jumps 61 s, so it is too old by the time the
        // user shakes.
        otherShakes("device-old", 2003, "قدیمی", 100, "socket-old");
        StubServers.clockOffsetMillis += 61000;
        // At 5000 m this shake is out of range, while the 900 m one below is in range.
        otherShakes("device-far", 2004, "دور", 5000, "socket-far");
        otherShakes("device-near", 2005, "نزدیک", 900, "socket-near");

        shake();
        List<ShakeFriend> friends = friendsFound();
        // Of the three shakes, only the recent and near one is left.
        assertEquals(1, friends.size());
        assertEquals("نزدیک", friends.get(0).getTelegramFirstName());
    }

    @Test
    public void shakeTheServerDoesNotKeepFindsNoOne() throws Exception {
        // without a device id the server answers 0
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // A nearby, recent shake that would otherwise be found.
        otherShakes("device-near2", 2006, "نزدیک", 100, "socket-near2");
        shake();
        // The toast shows that the search has started before the missing answer is awaited.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "درحال دریافت...".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Runs the main looper for a full second in 20 ms steps, because the test checks that
        // something does not happen: the list never gets an adapter and the loading layout stays
        // shown.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(activity.rvFriends.getAdapter());
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void withoutLocationOrSocketTheScreenCloses() throws Exception {
        // Denying both permissions and passing the denial back to the activity makes it close.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // The activity's own permission request supplies the code and permissions to answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        // Granted again so that the next case reaches the provider check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        LocationManager location = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // With both providers off, the screen opens the location settings for a result and closes
        // when that result comes back cancelled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        activity = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the app socket down, the shake path shows a service-unavailable toast and closes
        // the screen.
        ApplicationLoader.getNarenjiSocket().disconnect();
        shake();
        assertEquals("سرویس غیرفعال است، لطفآ بعدآ تلاش کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutUsernameIsToldAndTheScreenCloses() throws Exception {
        // Clearing the signed-in user's username makes the screen show its registration dialog on
        // create, and confirming that dialog closes the screen.
        UserConfig.getCurrentUser().username = null;
        activity = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("ثبت نام کاربری", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
