package mos.core.app.domain.chat.model.message.meta;

import java.io.Serializable;

/**
 * The address actions a chat message offers (event 342); the chat screen takes no action on them.
 */
public class AddressActionsData implements Serializable {
}
