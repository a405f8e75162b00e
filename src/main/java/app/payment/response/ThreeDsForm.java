/*
 * Gson model of a 3-D Secure form: MD, PaReq, TermUrl and LocationPost are read under their
 * capitalised JSON keys. It has only getters, so values stay exactly as deserialized, and it is
 * Java-serializable as a whole.
 */
package app.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThreeDsForm implements Serializable {


    @SerializedName("MD")
    @Expose
    private String md;

    @SerializedName("PaReq")
    @Expose
    private String paReq;

    @SerializedName("TermUrl")
    @Expose
    private String termUrl;

    @SerializedName("LocationPost")
    @Expose
    private String locationPost;

    public String getLocationPost() {
        return locationPost;
    }

    public String getMd() {
        return md;
    }

    public String getPaReq() {
        return paReq;
    }

    public String getTermUrl() {
        return termUrl;
    }
}
