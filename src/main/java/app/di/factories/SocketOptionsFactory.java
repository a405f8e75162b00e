package app.di.factories;

import android.content.res.Resources;

import app.chat.repository.ChatStrings;
import app.chat.repository.WebsocketSessionRepository;

/**
 * Provides options from createOptions, which also stores a new session when the repository has
 * none.
 */
public final class SocketOptionsFactory implements dagger.internal.Factory<h.e.b.c.a> {
  public static h.e.b.c.a provideSocketOptions(VoiceSocketProvider module,
                                               WebsocketSessionRepository provider,
                                               Resources resources, ChatStrings contourRepo) {
    h.e.b.c.a options = module.createOptions(provider, resources, contourRepo);
    dagger.internal.Preconditions.checkNotNullFromProvides(options);
    return options;
  }
}
