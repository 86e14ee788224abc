/*
 * Gson holder for one credential entry. SinchAction stores the other three values only when STATUS
 * equals "1".
 */
package ir.allanex.telegram.sinch.model;

import com.google.gson.annotations.SerializedName;

public class SinchKey {

    @SerializedName("STATUS")
    String STATUS;
    @SerializedName("APP_KEY")
    String APP_KEY;
    @SerializedName("APP_SECRET")
    String APP_SECRET;
    @SerializedName("ENVIRONMENT")
    String ENVIRONMENT;

    public String getSTATUS() {
        return STATUS;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public String getAPP_SECRET() {
        return APP_SECRET;
    }

    public String getENVIRONMENT() {
        return ENVIRONMENT;
    }

}
