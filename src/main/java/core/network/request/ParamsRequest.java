package core.network.request;

import java.util.HashMap;

/**
 * Query parameters of a request, sent as a Retrofit @QueryMap: one value per name.
 */
public class ParamsRequest extends HashMap<String, Object> {
}
