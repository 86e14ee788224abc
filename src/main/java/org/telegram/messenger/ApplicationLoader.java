/*
 * Sets up process-wide state in onCreate, which the rest of the app reads through static fields
 * and getters. The context and the mainconfig preferences are set first, because code such as
 * SinchService, AndroidUtilities and LocaleController reads them statically. Next come one REST
 * client for each server, the image loader and the socket, which is connected here. Last comes the
 * request for the call keys. Every getter returns null until onCreate has run.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ir.allanex.shop.rest.RestClient;
import ir.allanex.telegram.R;
import ir.allanex.telegram.analytics.AnalyticsStandIn;
import ir.allanex.telegram.sinch.SinchAction;
import ir.allanex.telegram.sinch.api.SinchRoot;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The messenger's application: holds the app context and preferences, and the clients of the
 * shop, shake and call-key servers and the shake socket, whose addresses are settings in
 * res/values/settings.xml.
 */
public class ApplicationLoader extends Application {

    /**
     * Volatile so that other threads see the context that onCreate sets on the main thread.
     */
    public static volatile Context applicationContext;
    /**
     * The mainconfig preferences, where SinchService reads the call key, secret and environment.
     */
    public static SharedPreferences SP;

    private static RestClient<ir.allanex.shop.rest.ApiInterface> shopRestClient;
    private static RestClient<ir.allanex.narenji.shake.api.ApiInterface> shakeRestClient;
    private static SinchRoot sinchRoot;
    private static Socket narenjiSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        SP = getSharedPreferences("mainconfig", Context.MODE_PRIVATE);

        shopRestClient = new RestClient<>(getString(R.string.shop_base_url), ir.allanex.shop.rest.ApiInterface.class);
        shakeRestClient = new RestClient<>(getString(R.string.shake_base_url), ir.allanex.narenji.shake.api.ApiInterface.class);
        sinchRoot = new SinchRoot(getString(R.string.sinch_base_url));

        // The image loader is a static singleton that can already be configured in this process,
        // so it is set up only the first time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }

        // one socket for the process; it reconnects by itself
        if (narenjiSocket == null) {
            try {
                // A malformed socket_url leaves the socket null. getNarenjiSocket then returns
                // null, and the connect below is skipped.
                narenjiSocket = IO.socket(getString(R.string.socket_url));
            } catch (URISyntaxException e) {
                Log.e("ApplicationLoader", "bad socket_url", e);
            }
        }
        if (narenjiSocket != null) {
            narenjiSocket.connect();
        }

        // Fetches the call keys last, once the preferences they are stored in are ready.
        new SinchAction().getKeys();
    }

    public static RestClient<ir.allanex.shop.rest.ApiInterface> getShopRestClient() {
        return shopRestClient;
    }

    public static RestClient<ir.allanex.narenji.shake.api.ApiInterface> getShakeRestClient() {
        return shakeRestClient;
    }

    public static SinchRoot getSinchRoot() {
        return sinchRoot;
    }

    public static Socket getNarenjiSocket() {
        return narenjiSocket;
    }

    /**
     * Passes the category, action and label through unchanged to the analytics sender.
     */
    public static void sendEventToGoogle(String category, String action, String label) {
        AnalyticsStandIn.sendEvent(category, action, label);
    }
}
