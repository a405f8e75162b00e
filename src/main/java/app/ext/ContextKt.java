/*
 * Static helpers called as extensions: they resolve colors, drawables, strings and theme
 * dimensions from a Context or a RecyclerView.ViewHolder, expand IPv6 text to full form, find a
 * local IP address and turn a Throwable into a user-facing message. The holder variants take their
 * context from the holder's itemView and otherwise do the same as the Context variants. The
 * methods keep no shared state and can be called in any order.
 */
package app.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.socket.AckTimeoutException;
import base.core.app.feedback.resources.StringProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ru.telralor.app.R;

public final class ContextKt {
    /**
     * Returns the resolved color value, not the resource id, so the result can go straight to
     * setters that take a color int.
     */
    @ColorInt
    public static final int getColorRes(Context context, @ColorRes int colorRes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ContextCompat.getColor(context, colorRes);
    }

    @ColorInt
    public static final int getHolderColor(RecyclerView.ViewHolder viewHolder, @ColorRes int colorRes) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        return ContextCompat.getColor(viewHolder.itemView.getContext(), colorRes);
    }

    // Pads every group to four digits and writes out the groups left out by "::".
    public static final String expandIpv6(String address) {
        Intrinsics.checkNotNullParameter(address, "<this>");
        // Splitting keeps empty strings, so a "::" yields one empty part in the middle, or two at
        // the start or end; e.g. "fe80::1" gives fe80, an empty part, then 1.
        List parts = StringsKt.split(address, new String[]{":"}, false, 0);
        StringBuilder result = new StringBuilder();
        // filled counts the non-empty groups; the gap must then supply 8 minus that many zero
        // groups.
        int filled = 0;
        for (Object p : parts) {
            if (((String) p).length() > 0) {
                filled++;
            }
        }
        boolean gapDone = false;
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            // Only the first empty part expands the gap; a second one, as in "::1" (parts: empty,
            // empty, 1), is skipped so the gap is not written twice.
            if (part.length() == 0 && gapDone) {
                continue;
            }
            // A separator goes before every group except the very first one written.
            if (result.length() > 0) {
                result.append(":");
            }
            if (part.length() == 0) {
                gapDone = true;
                // For fe80::1, filled is 2, so six 0000 groups are written, joined by colons,
                // giving eight groups in all: fe80:0000:0000:0000:0000:0000:0000:0001.
                int size = 8 - filled;
                if (size > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        if (i != 0) {
                            result.append(":");
                        }
                        result.append("0000");
                        i = next;
                    } while (i < size);
                }
            } else {
                // Groups shorter than four characters get leading zeros, e.g. 1 becomes 0001;
                // groups of four or more characters are written unchanged.
                int length = 4 - part.length();
                if (length > 0) {
                    StringBuilder padded = new StringBuilder(part);
                    int added = 0;
                    do {
                        added++;
                        padded.insert(0, "0");
                    } while (added < length);
                    part = padded.toString();
                }
                result.append(part);
            }
        }
        String string = result.toString();
        Intrinsics.checkNotNullExpressionValue(string, "result.toString()");
        return string;
    }

    /**
     * Resolves the theme attribute, following references, and converts its packed dimension data
     * to whole pixels for the current display metrics. The attribute must resolve to a dimension,
     * since typedValue.data is read as one without checking its type.
     */
    public static final int resolveDimenAttr(Context context, @AttrRes int attrRes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike getHolderDrawable, this does not return null: a missing drawable makes
     * Intrinsics.checkNotNull throw.
     */
    public static final Drawable getDrawableOrThrow(Context context, @DrawableRes int drawableRes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Intrinsics.checkNotNull(drawable);
        Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(this, drawableRes)!!");
        return drawable;
    }

    /**
     * May return null when the drawable cannot be loaded, so callers must handle that case.
     */
    public static final Drawable getHolderDrawable(RecyclerView.ViewHolder viewHolder, @DrawableRes int drawableRes) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        return ContextCompat.getDrawable(viewHolder.itemView.getContext(), drawableRes);
    }

    public static final String getHolderString(RecyclerView.ViewHolder viewHolder, @StringRes int stringRes) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        String string = viewHolder.itemView.getContext().getString(stringRes);
        Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getString(stringRes)");
        return string;
    }

    // Returns the first non-loopback IPv4 address when ipv4 is set, otherwise the first IPv6 one without its zone.
    public static final String getLocalIpAddress(boolean ipv4) {
        String address;
        try {
            // Interfaces and their addresses are walked in the order the system enumerates them,
            // so "first" means first in that order; link-local addresses count as non-loopback
            // too.
            List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Intrinsics.checkNotNullExpressionValue(interfaces, "list(NetworkInterface.getNetworkInterfaces())");
            for (NetworkInterface networkInterface : (List<NetworkInterface>) interfaces) {
                List addresses = Collections.list(networkInterface.getInetAddresses());
                Intrinsics.checkNotNullExpressionValue(addresses, "list(intf.inetAddresses)");
                Iterator it = addresses.iterator();
                while (it.hasNext()) {
                    InetAddress inetAddress = (InetAddress) it.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        Intrinsics.checkNotNullExpressionValue(hostAddress, "addr.hostAddress");
                        boolean isIpv4 = inetAddress instanceof Inet4Address;
                        if (ipv4) {
                            if (isIpv4) {
                                return hostAddress;
                            }
                        } else if (!isIpv4) {
                            // An IPv6 host address may carry a zone suffix after %, e.g.
                            // fe80::1%wlan0 is cut to fe80::1.
                            int zoneIndex = StringsKt.indexOf(hostAddress, '%', 0, false);
                            if (zoneIndex < 0) {
                                address = hostAddress;
                            } else {
                                address = hostAddress.substring(0, zoneIndex);
                                Intrinsics.checkNotNullExpressionValue(address, "this as java.lang.String…ing(startIndex, endIndex)");
                            }
                            return address;
                        } else {
                            continue;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when no address matches or when any exception is thrown while enumerating, so an
        // empty string means no usable address was found.
        return "";
    }

    /**
     * The type checks run in order, IOException before AckTimeoutException, and the first match
     * picks the string; any other throwable gets the default error message.
     */
    public static final String errorMessage(Throwable th, StringProvider resourceManager) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        return resourceManager.getString(th instanceof IOException ? R.string.default_connection_error : th instanceof AckTimeoutException ? R.string.disconnected : R.string.default_error_message);
    }
}
