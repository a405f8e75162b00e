/*
 * Location-sending variant of SendMessageRequest: it copies the place's latitude and longitude
 * into the outgoing message and, as a StepSource, shows the place as a local location item.
 */
package app.chat.request;

import app.card.model.CardCollection;
import app.chat.message.LocationMessage;
import app.chat.message.item.MyLocationMessageItem;
import app.chat.model2.LocatedMessage;
import app.schedule.Place;
import com.google.gson.annotations.SerializedName;

public class SendLocationRequest extends SendMessageRequest<LocatedMessage> {

    @SerializedName("descriptor")
    private transient Place descriptor;

    public SendLocationRequest(String chatId, LocatedMessage message, Place descriptor) {
        super(chatId, message);
        this.descriptor = descriptor;
        // Mutates the caller's message in place; descriptor and its location must be non-null.
        message.location = new Place.Coordinates(
                descriptor.getLocation().getLatitude(),
                descriptor.getLocation().getLongitude()
        );
    }

    @Override
    public CardCollection<?> getItem() {
        LocationMessage message = new LocationMessage(descriptor.getAddress(), descriptor);
        return new MyLocationMessageItem(message);
    }
}
