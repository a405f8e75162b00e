package app.net;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.l_2;

import okhttp3.d0;
import okhttp3.f0;
import okhttp3.z;

/**
 * Adds a fixed set of headers to every request that passes through it.
 */
public final class HeaderInterceptor implements z {
        final LinkedList<l_2<String, String>> headers;

        HeaderInterceptor(LinkedList<l_2<String, String>> headers) {
                // The list is stored by reference, not copied, so later changes to the caller's
                // list affect later requests.
                this.headers = headers;
        }

        @Override
        public f0 a(z.a chain) {
                d0.a builder = chain.request().i();
                LinkedList<l_2<String, String>> list = this.headers;
                // With a null list the request is sent on with no headers added. Otherwise pairs
                // are applied in list order.
                if (list != null) {
                        Iterator<l_2<String, String>> iterator = list.iterator();

                        while(iterator.hasNext()) {
                                l_2<String, String> header = iterator.next();
                                builder.a(header.c(), header.d());
                        }
                }

                return chain.a(builder.b());
        }
}
