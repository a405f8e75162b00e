package app.di.factories;

import android.content.res.Resources;

import app.chat.repository.ChatStrings;
import app.chat.repository.WebsocketSessionRepository;

import java.net.URISyntaxException;

import okhttp3.OkHttpClient;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;

/**
 * Builds the websocket options and the socket that uses them; createSocket needs options made by
 * createOptions first.
 */
public final class VoiceSocketProvider {
  public final h.e.b.f_2 createSocket(h.e.b.c.a options,
                                      ChatStrings contourRepo) {
    try {
      h.e.b.f_2 socket = h.e.b.c.a(contourRepo.getHint(), options);
      socket.E().Z(-1L);
      return socket;
    } catch (URISyntaxException e) {
      e.printStackTrace();
      // A malformed address from getHint() becomes an unchecked exception, so no socket is ever
      // returned for it.
      throw new RuntimeException(e);
    }
  }

  public final h.e.b.c.a createOptions(WebsocketSessionRepository provider,
                                       Resources resources,
                                       ChatStrings contourRepo) {
    // A session must exist before it is formatted into the query string below.
    if (provider.getSession() == null) {
      provider.setSession(new WebsocketSession());
    }
    h.e.b.c.a socketOptions = new h.e.b.c.a();
    String userId = provider.load().getUserId();
    // A missing user id is sent as the literal text None rather than null.
    String string = resources.getString(R.string.config_remote_query_pattern,
        userId == null ? "None" : userId, provider.getSession());
    socketOptions.q = string;
    socketOptions.d = true;
    socketOptions.B = true;
    // The path is the subtitle with a leading slash; for example, subtitle chat gives /chat.
    socketOptions.b = "/" + contourRepo.getSubtitle();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    OkHttpClient okHttpClient = builder.build();
    socketOptions.k = okHttpClient;
    // One client instance is assigned to both fields.
    socketOptions.j = okHttpClient;
    return socketOptions;
  }
}
