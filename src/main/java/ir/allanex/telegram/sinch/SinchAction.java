/*
 * Fetches Sinch credentials over the network and stores them in the application's shared
 * preferences. getKeys starts the request and returns at once, so the stored values change only
 * after the callback runs. A failure does nothing, which leaves any previously stored values in
 * place.
 */
package ir.allanex.telegram.sinch;

import android.content.SharedPreferences;

import ir.allanex.telegram.sinch.model.SinchKey;

import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SinchAction {

    SharedPreferences.Editor editor;

    public SinchAction getKeys() {

        // The editor is created before the request so the later callback writes through this same
        // instance.
        editor = ApplicationLoader.SP.edit();

        ApplicationLoader.getSinchRoot().getApi().getKeys(new Callback<List<SinchKey>>() {
            @Override
            public void success(List<SinchKey> sinchKeys, Response response) {

                if (sinchKeys != null) {
                    for (int i = 0; sinchKeys.size() > i; i++) {

                        // Every entry whose STATUS is "1" is written and committed. If several
                        // qualify, the last one in the list wins.
                        if (sinchKeys.get(i).getSTATUS().equals("1")) {
                            editor.putString("sinch_key", sinchKeys.get(i).getAPP_KEY());
                            editor.putString("sinch_secret", sinchKeys.get(i).getAPP_SECRET());
                            editor.putString("sinch_environment", sinchKeys.get(i).getENVIRONMENT());
                            // commit writes synchronously on the thread that runs the callback.
                            editor.commit();
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        return this;
    }

}
