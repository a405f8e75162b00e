package app.di.factories;

import app.chat.repository.ChatStrings;
import app.chat.repository.impl.ContourPreferences;

/**
 * Scoped through DataComponent, not AppModule, so it can only be built where a DataComponent
 * instance is at hand.
 */
public final class FeatureRepositoryProvider implements g.a.b<ChatStrings> {
  private final DataComponent component;

  private final i.a.a<ContourPreferences> provider;

  public FeatureRepositoryProvider(DataComponent component,
      i.a.a<ContourPreferences> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static FeatureRepositoryProvider create(DataComponent component,
      i.a.a<ContourPreferences> provider) {
    return new FeatureRepositoryProvider(component, provider);
  }

  /**
   * The result of bindChatStrings is not used. The ContourPreferences argument itself is returned
   * as ChatStrings, and the cast throws if it lacks that interface.
   */
  public static ChatStrings provideFeatureRepository(DataComponent component,
      ContourPreferences contourPreferences) {
    component.bindChatStrings(contourPreferences);
    g.a.d.d(contourPreferences);
    return (ChatStrings) contourPreferences;
  }

  @Override
  public ChatStrings get() {
    return provideFeatureRepository(component, provider.get());
  }
}
