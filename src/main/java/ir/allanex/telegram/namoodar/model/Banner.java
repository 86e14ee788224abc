/*
 * Holds one banner entry whose four string fields Gson fills from the JSON keys ads_action,
 * ads_type, ads_url and id, exposed through read-only getters.
 */
package ir.allanex.telegram.namoodar.model;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("ads_action") String ads_action;
    @SerializedName("ads_type") String ads_type;
    @SerializedName("ads_url") String ads_url;
    @SerializedName("id") String id;

    public String getAds_action() { return ads_action; }

    public String getAds_type() { return ads_type; }

    public String getAds_url() { return ads_url; }

    public String getId() { return id; }
}
