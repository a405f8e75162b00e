/*
 * Builds Socket.IO client options and sockets for the voice connection. createOptions makes sure
 * the session repository holds a session. It formats the query from a string resource using the
 * user id and that session, takes the path from ChatStrings.getSubtitle, and shares one
 * OkHttpClient between polling and websockets. createSocket then creates a socket for the getHint
 * URL with those options, so options must be built first.
 */
package app.di.factories;

import android.content.res.Resources;

import app.chat.repository.ChatStrings;
import app.chat.repository.WebsocketSessionRepository;

import java.net.URISyntaxException;

import okhttp3.OkHttpClient;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;

public final class VoiceSocketProvider {
  public final io.socket.client.Socket createSocket(io.socket.client.IO.Options options,
                                      ChatStrings contourRepo) {
    try {
      io.socket.client.Socket socket = io.socket.client.IO.socket(contourRepo.getHint(), options);
      socket.io().timeout(-1L);
      return socket;
    } catch (URISyntaxException e) {
      e.printStackTrace();
      // The URISyntaxException is rethrown unchecked, so a malformed getHint URL makes socket
      // provisioning fail.
      throw new RuntimeException(e);
    }
  }

  public final io.socket.client.IO.Options createOptions(WebsocketSessionRepository provider,
                                       Resources resources,
                                       ChatStrings contourRepo) {
    // Creating a session when none exists ensures getSession returns a session when it is
    // formatted into the query below.
    if (provider.getSession() == null) {
      provider.setSession(new WebsocketSession());
    }
    io.socket.client.IO.Options socketOptions = new io.socket.client.IO.Options();
    String userId = provider.load().getUserId();
    // provider.load() must be non-null here. The resource pattern receives two arguments: the user
    // id, or "None" when it is null, and the session object.
    String string = resources.getString(R.string.config_remote_query_pattern,
        userId == null ? "None" : userId, provider.getSession());
    socketOptions.query = string;
    socketOptions.secure = true;
    // forceNew makes Socket.IO create a fresh Manager rather than reuse a cached one for the same
    // URL.
    socketOptions.forceNew = true;
    socketOptions.path = "/" + contourRepo.getSubtitle();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    OkHttpClient okHttpClient = builder.build();
    // One client handles both HTTP polling calls and websocket connections, so they share its
    // connection pool and settings.
    socketOptions.callFactory = okHttpClient;
    socketOptions.webSocketFactory = okHttpClient;
    return socketOptions;
  }
}
