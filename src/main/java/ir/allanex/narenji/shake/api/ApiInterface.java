package ir.allanex.narenji.shake.api;

import ir.allanex.narenji.shake.api.model.Result;
import ir.allanex.narenji.shake.api.model.ShakeFriend;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shake server: each shake is kept with its place and time, and getFriends answers the others
 * who shook near the device's last shake at about the same time.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("add")
    Call<Result> addShake(@Field("aid") String androidId,
                          @Field("user_id") int userId,
                          @Field("username") String username,
                          @Field("phone") String phone,
                          @Field("first_name") String firstName,
                          @Field("last_name") String lastName,
                          @Field("longitude") double longitude,
                          @Field("latitude") double latitude,
                          @Field("socket_id") String socketId);

    @GET("friends")
    Call<List<ShakeFriend>> getFriends(@Query("aid") String androidId);
}
