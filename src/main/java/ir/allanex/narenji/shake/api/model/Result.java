package ir.allanex.narenji.shake.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The shake server's answer to addShake: 1 when the shake was kept.
 */
public class Result {

    @SerializedName("result")
    int result;

    public int getResult() {
        return result;
    }
}
