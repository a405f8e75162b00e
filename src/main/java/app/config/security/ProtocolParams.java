/*
 * Map of two protocol settings, filled with its fixed entries when constructed.
 */
package app.config.security;

import java.util.HashMap;

class ProtocolParams extends HashMap<String, String> {
    ProtocolParams() {
        put("protocolVersion", "ECv2");
        put("publicKey", "YOUR_PUBLIC_KEY");
    }
}
