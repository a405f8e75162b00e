/*
 * Supplies a String that AppModule.provideEndpoint derives from a ChatStrings value taken from the
 * provider. The string is computed again on every get(), since neither the input nor the result is
 * stored.
 */
package app.di.factories;

import app.chat.repository.ChatStrings;

public final class StringProvider implements dagger.internal.Factory<String> {
  private final AppModule component;

  private final javax.inject.Provider<ChatStrings> provider;

  public StringProvider(AppModule component, javax.inject.Provider<ChatStrings> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static StringProvider create(AppModule component, javax.inject.Provider<ChatStrings> provider) {
    return new StringProvider(component, provider);
  }

  public static String provideString(AppModule component, ChatStrings chatStrings) {
    String endpoint = component.provideEndpoint(chatStrings);
    // Throws NullPointerException if provideEndpoint yields null.
    dagger.internal.Preconditions.checkNotNullFromProvides(endpoint);
    return endpoint;
  }

  @Override
  public String get() {
    return provideString(component, provider.get());
  }
}
