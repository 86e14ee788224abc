/*
 * Retrofit interface with one GET endpoint whose JSON list of keys reaches a Callback
 * asynchronously.
 */
package ir.allanex.telegram.sinch.api;

import ir.allanex.telegram.sinch.model.SinchKey;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface Api {

    @GET("/key.php")
    void getKeys(Callback<List<SinchKey>> response);

}
