/*
 * Holds three JSON-mapped event names, for listing, editing and adding, which Gson reads through
 * their serialized keys.
 */
package app.chat.content;

import com.google.gson.annotations.SerializedName;

public class EventNames {
        @SerializedName("list_event_name")
        private String listEventName;
        @SerializedName("edit_event_name")
        private String editEventName;
        @SerializedName("add_event_name")
        private String addEventName;
    }
