/*
 * Holds one key/value pair that Gson maps to and from the JSON names key and value. Both fields
 * start null and stay null when the JSON omits them.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One key/value pair of a payment's additional data.
 */
public class AdditionalData implements Serializable {

    @SerializedName("key")
    private String key = null;

    @SerializedName("value")
    private String value = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
