package app.di.factories;

import app.chat.repository.ChatStrings;

/**
 * Only the static provider is used; it returns the socket that createSocket builds from the given
 * options.
 */
public final class VoiceSocketFactory implements dagger.internal.Factory<h.e.b.f_2> {
  public static h.e.b.f_2 provideVoiceSocket(VoiceSocketProvider provider, h.e.b.c.a options,
                                             ChatStrings contourRepo) {
    h.e.b.f_2 socket = provider.createSocket(options, contourRepo);
    dagger.internal.Preconditions.checkNotNullFromProvides(socket);
    return socket;
  }
}
