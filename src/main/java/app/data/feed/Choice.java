/*
 * Gson model of one named option with an answer; toString yields the name for display.
 */
package app.data.feed;

import com.google.gson.annotations.SerializedName;

public class Choice {
    @SerializedName("name")
    private String name;

    @SerializedName("answer")
    private String answer;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
