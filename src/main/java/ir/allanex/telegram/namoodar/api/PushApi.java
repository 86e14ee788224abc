/*
 * Declares nine Retrofit GET endpoints. Each method's arguments become URL query parameters, and
 * each returns a Retrofit Call that sends nothing until execute or enqueue is invoked. The
 * response body is read as a JSON array into a list of the named model. Most methods repeat the
 * same device fields (aid, package name, Android version and app version), so callers pass them on
 * every request.
 */
package ir.allanex.telegram.namoodar.api;

import ir.allanex.telegram.namoodar.model.Banner;
import ir.allanex.telegram.namoodar.model.NotificationItem;
import ir.allanex.telegram.namoodar.model.NotificationResults;
import ir.allanex.telegram.namoodar.model.SendChannels;
import ir.allanex.telegram.namoodar.model.UserGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PushApi {

    /**
     * Paths begin with "/", so Retrofit resolves them against the host root of the base URL and
     * drops any path segments the base URL has. A base URL ending in /v2/ still sends this request
     * to /count-installed.
     */
    @GET("/count-installed")
    Call<List<NotificationResults>> countInstalled(@Query("aid") String aid,
                                                   @Query("package_name") String package_name,
                                                   @Query("android_version") String android_version,
                                                   @Query("app_version_code") String app_version_code,
                                                   @Query("app_version_name") String app_version_name,
                                                   @Query("version_for") String version_for);

    /**
     * Retrofit leaves out a query parameter whose argument is null. Passing null for
     * user_group_namoodar therefore sends the request without that parameter, not with an empty
     * value.
     */
    @GET("/check-and-set-group")
    Call<List<UserGroup>> checkAndSetGroup(@Query("publish_at") String publish_at,
                                           @Query("aid") String aid,
                                           @Query("package_name") String package_name,
                                           @Query("android_version") String android_version,
                                           @Query("app_version_code") String app_version_code,
                                           @Query("app_version_name") String app_version_name,
                                           @Query("user_group_namoodar") String user_group_namoodar);

    /**
     * Unlike the neighbouring calls, this one sends a single app_version value instead of separate
     * code and name parameters, and reads the reply as notification items.
     */
    @GET("/set-users")
    Call<List<NotificationItem>> setUser(@Query("aid") String aid,
                                       @Query("package_name") String package_name,
                                       @Query("android_version") String android_version,
                                       @Query("app_version") String app_version);


    @GET("/notification-clicked")
    Call<List<NotificationResults>> notificationClicked(@Query("item_id") String item_id,
                                                        @Query("aid") String aid,
                                                        @Query("package_name") String package_name,
                                                        @Query("android_version") String android_version,
                                                        @Query("app_version_code") String app_version_code,
                                                        @Query("app_version_name") String app_version_name);
    /**
     * Adds join_state and join_state_reason to the notificationClicked parameters. Values are
     * URL-encoded, so a reason containing spaces or & arrives intact.
     */
    @GET("/notification-received")
    Call<List<NotificationResults>> notificationReceived(@Query("item_id") String item_id,
                                                         @Query("aid") String aid,
                                                         @Query("package_name") String package_name,
                                                         @Query("android_version") String android_version,
                                                         @Query("app_version_code") String app_version_code,
                                                         @Query("app_version_name") String app_version_name,
                                                         @Query("join_state") String join_state,
                                                         @Query("join_state_reason") String join_state_reason);

    /**
     * Sends only channels_info and aid to /get-channels; whatever channels_info holds travels in
     * the URL query string, not in a request body.
     */
    @GET("/get-channels")
    Call<List<SendChannels>> sendChannel(@Query("channels_info") String channels_info,
                                         @Query("aid") String aid);

    /**
     * Takes the same fields as checkAndSetGroup plus version_for, and returns notification items.
     */
    @GET("/check-ads")
    Call<List<NotificationItem>> checkADS(@Query("publish_at") String publish_at,
                                        @Query("aid") String aid,
                                        @Query("package_name") String package_name,
                                        @Query("android_version") String android_version,
                                        @Query("app_version_code") String app_version_code,
                                        @Query("app_version_name") String app_version_name,
                                        @Query("user_group_namoodar") String user_group_namoodar,
                                        @Query("version_for") String version_for);

    /**
     * The only call with no parameters; the response is read as a list of banners.
     */
    @GET("/banner/get")
    Call<List<Banner>> getBanner();

    /**
     * Returns NotificationResults like the tracking calls, with the banner id sent as a string.
     */
    @GET("/banner/set_result")
    Call<List<NotificationResults>> setBannerResult(@Query("banner_id") String banner_id,
                                                    @Query("aid") String aid);
}
