/*
 * Shared constants for card payment setup: two card brand names, two authentication method names
 * and one ProtocolParams map. As interface fields they are all static and final.
 */
package app.config.security;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public interface SecurityConfig {
    List<String> cardBrands = Arrays.asList("MASTERCARD", "VISA");
    List<String> authMethods = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");
    HashMap<String, String> protocolParams = new ProtocolParams();
}
