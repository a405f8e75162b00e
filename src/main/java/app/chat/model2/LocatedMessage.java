/*
 * A base message plus coordinates. The location takes no part in the inherited equals or hashCode.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import app.schedule.Place;

public class LocatedMessage extends BaseMessage {
    @SerializedName("location")
    public Place.Coordinates location;
}
