package app.chat.repository.impl;

import android.content.SharedPreferences;

import java.net.URI;

import okhttp3.Interceptor;

import app.chat.repository.ChatStrings;
import kotlin.jvm.internal.Intrinsics;

// Values are read from preferences only in the "dev" build; otherwise the defaults are returned.
public final class ContourPreferences implements ChatStrings {
    /**
     * The contour setting: the system property naming the server every base URL and host points
     * at (scheme://host:port, e.g. the local replacement that tests and the start command run).
     * Unset, the app talks to its own servers.
     */
    public static final String CONTOUR_PROPERTY = "contour";

    /**
     * For clients whose requests name absolute URLs: sends each request to onContour(its URL).
     */
    public static final Interceptor ON_CONTOUR = chain -> chain.proceed(chain.request().newBuilder()
            .url(onContour(chain.request().url().uri().toString())).build());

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
            return onContour("https://payments.example/emp/");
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
            return contour() == null ? "m.portal.example" : URI.create(contour()).getHost();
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
            return contour() == null ? "443" : String.valueOf(URI.create(contour()).getPort());
        }
        String string = this.prefs.getString("arg_contour_port", null);
        return string != null ? string : "443";
    }

    public String getProtocol() {
        if (!Intrinsics.areEqual("prod", "dev")) {
            return contour() == null ? "https" : URI.create(contour()).getScheme();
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

    /** The contour setting's value, or null when unset. */
    public static String contour() {
        return System.getProperty(CONTOUR_PROPERTY);
    }

    /** url itself, or, when the contour is set, url with its scheme and host:port put on it. */
    public static String onContour(String url) {
        String contour = contour();
        if (contour == null) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return contour + rest;
    }
}
