/*
 * Adds a list of name/value header pairs to every request that passes through an OkHttp client;
 * NetworkFactory.createHeaderInterceptor builds it and createClientBuilder installs it.
 */
package app.net;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Pair;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
        /**
         * The list is held by reference, so pairs added to it later show up on the following
         * requests.
         */
        final LinkedList<Pair<String, String>> headers;

        HeaderInterceptor(LinkedList<Pair<String, String>> headers) {
                this.headers = headers;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                LinkedList<Pair<String, String>> list = this.headers;
                if (list != null) {
                        Iterator<Pair<String, String>> iterator = list.iterator();

                        while(iterator.hasNext()) {
                                Pair<String, String> header = iterator.next();
                                // addHeader appends, so a name that is already on the request, or
                                // repeated in the list, is sent more than once.
                                builder.addHeader(header.getFirst(), header.getSecond());
                        }
                }

                return chain.proceed(builder.build());
        }
}
