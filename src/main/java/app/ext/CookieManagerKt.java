package app.ext;

import android.webkit.CookieManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.joda.time.DateTime;

/** Работа с куки
 */
public final class CookieManagerKt {

    /**
     * True when more than an hour (3600000 ms) has passed since the timestamp.
     */
    public static final boolean isSessionExpired(long timestamp) {
        boolean expired;
        // Strictly more than 3600000 ms: exactly 3600000 is not expired, 3600001 is. The timestamp
        // must use the same unit as DateTime.now().getMillis().
        if(DateTime.now().getMillis() - timestamp > 3600000L) {
            expired = true;
        }
        else {
            expired = false;
        }
        return expired;
    }

    /**
     * Writes the css cookie for the host, the domain and the parent domain.
     * Without a host, one is chosen by whether the domain contains "tech".
     */
    public static CookieManager setCookies(CookieManager receiver, String cookieValue, String domain, String host) {
        // Without a host, a domain containing "tech" (case-sensitive) selects the tech host, and
        // any other domain selects the account host.
        if(host == null) {
            host = StringsKt.contains(domain, "tech", false) ?
                    "tech.portal.example"
                    : "account.portal.example";
        }
        receiver.setAcceptCookie(true);
        receiver.acceptCookie();
        // Session cookies are cleared before the new values are written, so earlier session values
        // do not remain.
        receiver.removeSessionCookies(null);

        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // The same entries go to the host, the given domain and the parent domain
        // "portal.example".
        for(String url : CollectionsKt.listOf(host, domain, "portal.example")) {
            receiver.setCookie(url, "name=css; ");
            receiver.setCookie(url, "value=" + cookieValue + "; ");
            receiver.setCookie(url, "domain=" + domain + "; ");
            receiver.setCookie(url, "path=/sps; ");
            receiver.setCookie(url, "isSecure=TRUE; ");
            receiver.setCookie(url, "isHTTPOnly=YES; ");
        }
        // Returns the receiver so calls can be chained.
        return receiver;
    }

    /**
     * Returns true when the host's cookies do not contain "domain=" for the given domain.
     */
    public static boolean hasDomainCookie(CookieManager receiver, String domain, String host) {
        boolean found = false;

        if(host == null) {
            host = StringsKt.contains(domain, "tech", false) ? "tech.portal.example" : "account.portal.example";
        }
        // With no cookies for the host this is null, and the method then returns true.
        String cookie = receiver.getCookie(host);
        if(cookie != null) {
            // The search is case-sensitive and matches "domain=" plus the domain anywhere in the
            // cookie string.
            if(StringsKt.contains(cookie, Intrinsics.stringPlus("domain=", domain), false)) {
                found = true;
            }
        }
        return !found;
    }
}
