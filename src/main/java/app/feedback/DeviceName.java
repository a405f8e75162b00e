package app.feedback;

import android.os.Build;

/**
 * The device's market name for feedback reports: the model, prefixed by the manufacturer unless
 * the model already starts with it.
 */
public final class DeviceName {
    private DeviceName() {
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
