/*
 * OkHttp interceptor that tags requests with the current SSO id as a User-Id header, reading the
 * id again for every request.
 */
package app.payment.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.telralor.app.app.environment.MosruApp;

public final class UserIdInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String ssoId = MosruApp.getInstance().getSsoId();
        if (ssoId != null) {
            Request.Builder newRequestBuilder = request.newBuilder();
            // addHeader appends, so an existing User-Id value is kept and a second one is added.
            // With a null id the request goes out unchanged.
            newRequestBuilder.addHeader("User-Id", ssoId);
            request = newRequestBuilder.build();
        }

        return chain.proceed(request);
    }
}
