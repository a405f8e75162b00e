/*
 * Carries the payload of an Action as Gson maps it from JSON: a callback string, a message context
 * string and an optional Timetable. equals compares message context, then callback data, then the
 * timetable, and stops at the first mismatch. hashCode mixes the same three fields, so equal
 * instances hash alike.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Data implements Serializable {

    @SerializedName("callback_data")
    private String callbackData;

    @SerializedName("message_context")
    private String messageContext;

    @SerializedName("timetable")
    private Timetable timetable;

    public final String getCallbackData() {
        return this.callbackData;
    }

    public final String getMessageContext() {
        return this.messageContext;
    }

    public final Timetable getTimetable() {
        return this.timetable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Data)) {
            return false;
        } else {
            Data data = (Data) other;
            if (!Intrinsics.areEqual(this.messageContext, data.messageContext)) {
                return false;
            } else if (!Intrinsics.areEqual(this.callbackData, data.callbackData)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.timetable, data.timetable);
            }
        }
    }

    /**
     * Hashes in the same order as equals, as (context*31 + callback)*31 + timetable with 0 for
     * nulls; with only callbackData "a" set, the result is 97*31 = 3007.
     */
    @Override
    public int hashCode() {

        int timetableHash = 0;
        String text = this.messageContext;
        int messageContextHash;
        if (text == null) {
            messageContextHash = 0;
        } else {
            messageContextHash = text.hashCode();
        }

        text = this.callbackData;
        int callbackDataHash;
        if (text == null) {
            callbackDataHash = 0;
        } else {
            callbackDataHash = text.hashCode();
        }

        Timetable timetableValue = this.timetable;
        if (timetableValue != null) {
            timetableHash = timetableValue.hashCode();
        }

        return (messageContextHash * 31 + callbackDataHash) * 31 + timetableHash;
    }

    /**
     * Prints the JSON key names rather than the Java field names.
     */
    @Override
    public String toString() {
        return "Data(message_context=" + this.messageContext + ", callback_data=" + this.callbackData + ", timetable=" + this.timetable + ")";
    }
}
