/*
 * Static provision method that turns prepared IO.Options and a ChatStrings into a Socket.IO client
 * socket via VoiceSocketProvider.createSocket, rejecting a null result.
 */
package app.di.factories;

import app.chat.repository.ChatStrings;

public final class VoiceSocketFactory {
  public static io.socket.client.Socket provideVoiceSocket(VoiceSocketProvider provider, io.socket.client.IO.Options options,
                                             ChatStrings contourRepo) {
    io.socket.client.Socket socket = provider.createSocket(options, contourRepo);
    dagger.internal.Preconditions.checkNotNullFromProvides(socket);
    return socket;
  }
}
