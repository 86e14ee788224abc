/*
 * Builds a Retrofit proxy of the Api interface for the given base URL once, in the constructor;
 * getApi returns that same proxy.
 */
package ir.allanex.telegram.sinch.api;

import retrofit.RestAdapter;

/**
 * Client of the call-key server.
 */
public class SinchRoot {

    private final Api api;

    public SinchRoot(String baseUrl) {
        api = new RestAdapter.Builder().setEndpoint(baseUrl).build().create(Api.class);
    }

    public Api getApi() {
        return api;
    }
}
