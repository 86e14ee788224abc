/*
 * Builds, once in its constructor, a Retrofit implementation of the given interface that decodes
 * JSON with Gson; getApi returns that single instance.
 */
package ir.allanex.shop.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A Retrofit client of one server's API.
 */
public class RestClient<T> {

    private final T api;

    /**
     * baseUrl must end in '/', or Retrofit's builder throws.
     */
    public RestClient(String baseUrl, Class<T> type) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(type);
    }

    public T getApi() {
        return api;
    }
}
