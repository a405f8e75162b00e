/*
 * Supplies ChatStrings by taking a ContourPreferences object from the provider, handing it to
 * ModelBindings.bindChatStrings and returning that same object as ChatStrings. StringProvider in
 * this package takes a Provider of ChatStrings as its input.
 */
package app.di.factories;

import app.chat.repository.ChatStrings;
import app.chat.repository.impl.ContourPreferences;

/**
 * Scoped through ModelBindings, not AppModule, so it can only be built where a ModelBindings
 * instance is at hand.
 */
public final class FeatureRepositoryProvider implements dagger.internal.Factory<ChatStrings> {
  private final ModelBindings component;

  private final javax.inject.Provider<ContourPreferences> provider;

  public FeatureRepositoryProvider(ModelBindings component,
      javax.inject.Provider<ContourPreferences> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureRepositoryProvider create(ModelBindings component,
      javax.inject.Provider<ContourPreferences> provider) {
    return new FeatureRepositoryProvider(component, provider);
  }

  public static ChatStrings provideFeatureRepository(ModelBindings component,
      ContourPreferences contourPreferences) {
    // The return value of bindChatStrings is dropped; the result comes from casting the argument
    // after the null check.
    component.bindChatStrings(contourPreferences);
    // Throws NullPointerException if the provider gave null.
    dagger.internal.Preconditions.checkNotNullFromProvides(contourPreferences);
    return (ChatStrings) contourPreferences;
  }

  @Override
  public ChatStrings get() {
    return provideFeatureRepository(component, provider.get());
  }
}
