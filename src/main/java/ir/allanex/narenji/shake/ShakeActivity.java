/*
 * Lets the signed-in Telegram user shake the phone to fetch a list of people from the shake REST
 * service and then ask one of them for a chat. On start it blocks with a dialog if the user has no
 * username, then works through location permission, enabled providers and a first fix, and only
 * that fix sets isShakeReady. Each shake after that posts the user's details, coordinates and
 * socket id, and a result of 1 triggers a second call whose ShakeFriend list fills the
 * RecyclerView. Tapping a row asks for confirmation and emits SHAKE_CHAT_REQUEST on the app
 * socket. The accelerometer listener lives from onResume to onPause, location updates until
 * onDestroy.
 */
package ir.allanex.narenji.shake;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ir.allanex.narenji.shake.api.model.Result;
import ir.allanex.narenji.shake.api.model.ShakeFriend;
import ir.allanex.narenji.shake.utility.AppSetting;
import ir.allanex.narenji.shake.utility.RecyclerItemClickListener;
import ir.allanex.narenji.socket.EmitData;
import ir.allanex.telegram.R;
import ir.allanex.shop.utility.Functions;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShakeActivity extends AppCompatActivity implements LocationListener {


    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult to tell the
     * permission prompt apart from the return from location settings.
     */
    public static final int LOCATION_PREMESSION = 23765;
    public static final int LOCATION_REQUEST_CODE = 43567;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 10 * 1; // 10 seconds

    /**
     * Both provider flags are written by checkLocationEnable and read by initLocationService right
     * after that call, so they reflect the state at the last check.
     */
    boolean isGPSEnabled;
    boolean isNetworkEnabled;
    Context context = this;
    /**
     * Last reported coordinates, sent with every addShake call; they stay at 0.0 until the first
     * fix, but shakes are ignored until then anyway.
     */
    double lastLongitude;
    double lastLatitude;
    /**
     * False until onGetLocation receives a non-null location; it gates both the shake handler and
     * any repeated run of initLocationService.
     */
    boolean isShakeReady;
    LocationManager locationManager;
    /**
     * Holds the last list from getFriends; updateFriends swaps a null here for an empty list
     * before building the adapter.
     */
    List<ShakeFriend> friends;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.rvFriends)
    RecyclerView rvFriends;
    ShakeFriendAdapter adapter;
    private ShakeDetector mShakeDetector;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_activity_main);
        ButterKnife.bind(this);

        AppSetting.overrideFonts(context, this.getWindow().getDecorView());
        // The dialog cannot be cancelled, yet onCreate keeps running behind it; the screen only
        // closes when the user presses its button.
        if (UserConfig.getCurrentUser().username == null) {
            new MaterialDialog.Builder(this)
                    .title("ثبت نام کاربری")
                    .cancelable(false)
                    .content("برای استفاده از شِیک تلگرام نارنجی، می بایست یک نام کاربری تلگرام برای خود ثبت کرده باشید. \n\n " +
                            "برای ثبت نام کاربری، از قسمت منو -> تنظیمات اقدام کنید.")
                    .positiveText("باشه")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("شِیک");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                // Shakes before the first location fix are dropped silently, with no sound and no
                // request.
                if (isShakeReady) {
                    // A new player per shake, released in its completion callback so that repeated
                    // shakes do not keep players open.
                    MediaPlayer mp = MediaPlayer.create(ShakeActivity.this, R.raw.strongpunch);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();

                    // Runs right after the sound starts, so every shake while ready sends a fresh
                    // addShake request.
                    onShakeDone();
                }
            }
        });

        rvFriends.setLayoutManager(new LinearLayoutManager(context));
        rvFriends.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Reads the row through whichever adapter is attached now, since
                        // updateFriends replaces the adapter on every fetch.
                        final ShakeFriend shakeFriend = ((ShakeFriendAdapter) rvFriends.getAdapter()).get(position);
                        String content = String.format("آیا مایل به ارسال درخواست گفتگو با %s هستید؟", shakeFriend.getTelegramFirstName() + " " + shakeFriend.getTelegramLastName());
                        new MaterialDialog.Builder(context)
                                .title("درخواست گفتگو")
                                .content(content)
                                .positiveText("ارسال")
                                .negativeText("بی خیال")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        try {
                                            // Fire-and-forget: nothing here waits for an answer,
                                            // and a JSONException while building the payload is
                                            // only printed, so no request is sent.
                                            ApplicationLoader.getNarenjiSocket().emit("SHAKE_CHAT_REQUEST", EmitData.sendChatRequest(shakeFriend));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                })
        );

        initLocationService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // An item id of -1 closes the screen just like the home arrow.
            case -1:
                finish();
                break;
        }

        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    public void onShakeDone() {
        // The overlay shown here is hidden only by the callbacks of getFriends.
        loadingLayout.setVisibility(View.VISIBLE);

        // If either the current user or the socket is null, nothing else happens and the overlay
        // stays visible.
        if (UserConfig.getCurrentUser() != null && ApplicationLoader.getNarenjiSocket() != null) {
            // A socket without an id is treated as not connected: a reconnect is started and the
            // screen closes instead of waiting for it.
            if (ApplicationLoader.getNarenjiSocket().id() == null) {
                Functions.showToast(context, "سرویس غیرفعال است، لطفآ بعدآ تلاش کنید.");
                ApplicationLoader.getNarenjiSocket().connect();
                finish();
            } else {
                ir.allanex.narenji.shake.utility.Functions.showToast(context, "درحال دریافت...");
                // Registers this shake under the device's Android id with the Telegram id,
                // username, phone, names, the coordinates in longitude then latitude order, and
                // the socket id.
                Call<Result> request = ApplicationLoader.getShakeRestClient().getApi().addShake(
                        ir.allanex.narenji.shake.utility.Functions.getAndroidId(context),
                        UserConfig.getCurrentUser().id,
                        UserConfig.getCurrentUser().username,
                        UserConfig.getCurrentUser().phone,
                        UserConfig.getCurrentUser().first_name,
                        UserConfig.getCurrentUser().last_name,
                        lastLongitude,
                        lastLatitude,
                        ApplicationLoader.getNarenjiSocket().id()
                );

                // Retrofit runs the call in the background and delivers the callbacks on the main
                // thread, which lets them touch views and show toasts.
                request.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (response.isSuccessful()) {
                            // Only a body result of exactly 1 goes on to fetch the friend list;
                            // any other value ends here without a message.
                            if (response.body().getResult() == 1) {
                                getFriends();
                            }
                        } else {
                            ir.allanex.narenji.shake.utility.Functions.showToast(context, "ناتوان!!!");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        ir.allanex.narenji.shake.utility.Functions.showToast(context, "ناتوان!!!!!");
                    }
                });
            }
        }
    }

    public void getFriends() {
        // Asks with the same Android id that addShake sent, so this fetch refers to the
        // registration just made.
        Call<List<ShakeFriend>> request = ApplicationLoader.getShakeRestClient().getApi().getFriends(ir.allanex.narenji.shake.utility.Functions.getAndroidId(context));
        request.enqueue(new Callback<List<ShakeFriend>>() {
            @Override
            public void onResponse(Call<List<ShakeFriend>> call, Response<List<ShakeFriend>> response) {
                if (response.isSuccessful()) {
                    // After the list is shown the overlay hides and the toast prints the count,
                    // e.g. three entries give "3" followed by the fixed suffix.
                    onRecivedFriends(response.body());
                    loadingLayout.setVisibility(View.GONE);
                    AppSetting.showToast(context, String.valueOf(response.body().size()) + " نفر یافت شد");
                }
            }

            @Override
            public void onFailure(Call<List<ShakeFriend>> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ir.allanex.narenji.shake.utility.Functions.showToast(context, "ناتوان!!!!!");
            }
        });
    }

    public void onRecivedFriends(List<ShakeFriend> friends) {
        this.friends = friends;
        updateFriends();
    }

    /**
     * Builds a new adapter for each list instead of updating the old one, which is why the click
     * handler looks the adapter up each time.
     */
    public void updateFriends() {
        if (friends == null) {
            friends = new LinkedList<ShakeFriend>();
        }
        adapter = new ShakeFriendAdapter(context, friends);
        rvFriends.setAdapter(adapter);
    }

    /**
     * Also stores the LocationManager in its field; onDestroy uses that field later to remove the
     * location updates.
     */
    public boolean checkLocationEnable() {
        locationManager = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);

        // getting GPS status
        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        // True when at least one of the two providers is on; for example, GPS off and network on
        // still counts as enabled.
        return isGPSEnabled || isNetworkEnabled;
    }

    private void initLocationService() {

        // Once a fix has arrived, further calls from the permission or settings callbacks change
        // nothing.
        if (!isShakeReady) {
            loadingLayout.setVisibility(View.VISIBLE);
            // On API 23+, both fine and coarse must be granted. Otherwise it asks and returns, and
            // onRequestPermissionsResult calls back here once both are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PREMESSION);
                return;
            }

            // Any exception while registering, for example from the location service, is only
            // logged with an empty tag.
            try {
                // With no provider on, the system location settings open; onActivityResult checks
                // the providers again when the user comes back.
                if (!checkLocationEnable()) {
                    Toast.makeText(context, "لطفا مکان یاب خود را فعال کنید", Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_REQUEST_CODE);
                } else {

                    //get the location by gps
                    if (isGPSEnabled) {
                        // Both providers can be registered together, so each enabled one reports
                        // at most every 10 seconds or 10 meters and the latest report from either
                        // wins.
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    }
                    // get location from Network Provider
                    if (isNetworkEnabled) {
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    }
                }
            } catch (Exception ex) {
                Log.d("", "Error creating location service: " + ex.getMessage());
            }
        }
    }

    /**
     * A null location is ignored, leaving the previous coordinates and readiness as they were.
     */
    public void onGetLocation(Location location) {
        if (location != null) {
            lastLongitude = location.getLongitude();
            lastLatitude = location.getLatitude();

            // The first valid fix arms the shake handler and hides the overlay; later fixes only
            // refresh the coordinates.
            isShakeReady = true;
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * register to the sensor upon activity resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI sets a moderate sampling rate, and shakes are detected only while the
        // screen is in the foreground.
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * unregister listener if app is paused
     */
    @Override
    public void onPause() {
        mSensorManager.unregisterListener(mShakeDetector);
        super.onPause();

    }

    /**
     * Stops the location updates that initLocationService registered.
     */
    @Override
    protected void onDestroy() {
        // The manager is still null if checkLocationEnable never ran, for example when the screen
        // closes during the permission prompt.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        onGetLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PREMESSION) {
            // A refusal closes the screen; asking again at once would repeat without end.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                initLocationService();
            } else {
                Toast.makeText(context, "ناتوان!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOCATION_REQUEST_CODE) {
            // The user may come back from settings without switching anything on, so the providers
            // are checked again before retrying.
            if (checkLocationEnable()) {
                initLocationService();
            } else {
                Toast.makeText(context, "ناتوان!", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }
}
