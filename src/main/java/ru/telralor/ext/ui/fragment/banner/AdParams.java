/*
 * Builds string maps of ad request parameters: a fixed set of keys with empty defaults, three
 * fixed values, then caller entries merged on top under an "adf_" prefix. The secondary variant
 * reuses that result and then forces a different "adf_p1".
 */
package ru.telralor.ext.ui.fragment.banner;

import java.util.HashMap;
import java.util.Map;

public class AdParams {
    /**
     * Caller entries are written after the fixed values, so they override them; a null value is
     * skipped and leaves the default in place. Example: {"puid1":"x", "adf_pt":null} gives
     * adf_puid1="x" and keeps adf_pt="b".
     */
    public static Map<String, String> buildParams(Map<String, String> map) {
        Map<String, String> defaultParams = defaultParams();
        defaultParams.put("adf_p1", "ccqdg");
        defaultParams.put("adf_p2", "fksh");
        defaultParams.put("adf_pt", "b");
        if (map != null) {
            for (String key : map.keySet()) {
                // Keys that already carry the prefix are kept as is, so "pt" and "adf_pt" both
                // target the same entry.
                String prefixedKey = key.startsWith("adf_") ? key : "adf_" + key;
                if (map.get(key) != null) {
                    defaultParams.put(prefixedKey, map.get(key));
                }
            }
        }
        return defaultParams;
    }

    /**
     * A fresh map is built on every call, so callers can change the result without affecting later
     * calls.
     */
    private static Map<String, String> defaultParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("adf_ownerid", "YOUR_ADFOX_OWNER_ID");
        hashMap.put("adf_pd", "");
        hashMap.put("adf_pw", "");
        Map map = hashMap;
        map.put("adf_pv", "");
        map.put("adf_prr", "");
        map.put("adf_pdw", "");
        map.put("adf_pdh", "");
        map.put("adf_puid1", "");
        map.put("adf_puid2", "");
        map.put("adf_puid3", "");
        map.put("adf_puid4", "");
        map.put("adf_puid5", "");
        map.put("adf_puid6", "");
        map.put("adf_puid7", "");
        map.put("adf_puid8", "");
        map.put("adf_puid9", "");
        map.put("adf_puid10", "");
        map.put("adf_puid11", "");
        map.put("adf_puid12", "");
        map.put("adf_puid13", "");
        map.put("adf_puid14", "");
        map.put("adf_puid15", "");
        map.put("adf_puid18", "");
        map.put("adf_puid19", "");
        map.put("adf_puid20", "");
        map.put("adf_puid21", "");
        map.put("adf_puid22", "");
        map.put("adf_puid23", "");
        map.put("adf_puid24", "");
        map.put("adf_puid25", "");
        map.put("adf_puid26", "");
        map.put("adf_puid27", "");
        map.put("adf_puid28", "");
        map.put("adf_puid50", "");
        map.put("adf_puid51", "");
        return hashMap;
    }

    public static Map<String, String> buildSecondaryParams(Map<String, String> map) {
        Map<String, String> buildParams = buildParams(map);
        // Set after the caller's map is merged, so a caller-supplied p1 never survives here.
        buildParams.put("adf_p1", "cktcr");
        return buildParams;
    }
}
