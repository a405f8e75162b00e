/*
 * Static provision method that hands option building to VoiceSocketProvider.createOptions, using
 * the session repository, resources and ChatStrings. It throws through checkNotNullFromProvides if
 * the result is null.
 */
package app.di.factories;

import android.content.res.Resources;

import app.chat.repository.ChatStrings;
import app.chat.repository.WebsocketSessionRepository;

public final class SocketOptionsFactory {
  public static io.socket.client.IO.Options provideSocketOptions(VoiceSocketProvider module,
                                               WebsocketSessionRepository provider,
                                               Resources resources, ChatStrings contourRepo) {
    io.socket.client.IO.Options options = module.createOptions(provider, resources, contourRepo);
    dagger.internal.Preconditions.checkNotNullFromProvides(options);
    return options;
  }
}
