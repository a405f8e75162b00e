/*
 * Chat message built from text that also stores a place in the inherited location field.
 */
package app.chat.message;

import app.schedule.Place;

public class LocationMessage extends ChatMessage {
    public LocationMessage(String text, Place locationDescriptor) {
        super(text);
        this.locationDescriptor = locationDescriptor;
    }
}
