package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.ChatStrings;
import kotlin.jvm.internal.Intrinsics;

// Values are read from preferences only in the "dev" build; otherwise the defaults are returned.
public final class ContourPreferences implements ChatStrings {
    private final SharedPreferences prefs;

    public ContourPreferences(SharedPreferences prefs) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
    }

    @Override
    public String getTitle() {
        // The flavour literal here is "prod", so this check always returns the default. Preference
        // keys are read only when it equals "dev".
        if (!Intrinsics.areEqual("prod", "dev")) {
            return "https://payments.example/emp/";
        }
        String string = this.prefs.getString("arg_payment_contour", null);
        return string != null ? string : "https://payments.example/emp/";
    }

    @Override
    public String getSubtitle() {
        if (!Intrinsics.areEqual("prod", "dev")) {
            return "sio4";
        }
        String string = this.prefs.getString("arg_contour_socket_path", null);
        return string != null ? string : "sio4";
    }

    @Override
    public String getHint() {
        return getFooter() + "/" + getSocketRoom();
    }

    /**
     * Outside dev this is always true. In dev it follows the stored flag, which is false when
     * unset.
     */
    @Override
    public boolean isEnabled() {
        return Intrinsics.areEqual("prod", "dev") ? this.prefs.getBoolean("arg_certificate_contour", false) : true;
    }

    @Override
    public String getButtonText() {
        if (!Intrinsics.areEqual("prod", "dev")) {
            return "m.portal.example";
        }
        String string = this.prefs.getString("arg_contour", null);
        return string != null ? string : "m.portal.example";
    }

    @Override
    public String getFooter() {
        return getProtocol() + "://" + getButtonText() + ":" + getPort();
    }

    public String getPort() {
        if (!Intrinsics.areEqual("prod", "dev")) {
            return "443";
        }
        String string = this.prefs.getString("arg_contour_port", null);
        return string != null ? string : "443";
    }

    public String getProtocol() {
        if (!Intrinsics.areEqual("prod", "dev")) {
            return "https";
        }
        String string = this.prefs.getString("arg_contour_protocol", null);
        return string != null ? string : "https";
    }

    public String getSocketRoom() {
        if (!Intrinsics.areEqual("prod", "dev")) {
            return "chat_v1";
        }
        String string = this.prefs.getString("arg_contour_socket_room", null);
        return string != null ? string : "chat_v1";
    }
}
