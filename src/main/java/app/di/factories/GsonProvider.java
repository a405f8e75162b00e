/*
 * Exposes the Gson instance that AppModule.provideGson() returns, asking the module anew on each
 * get(). A null result throws NullPointerException at the check instead of being injected.
 */
package app.di.factories;

import com.google.gson.Gson;

public final class GsonProvider implements dagger.internal.Factory<Gson> {
  private final AppModule component;

  public GsonProvider(AppModule component) {
    this.component = component;
  }

  public static GsonProvider create(AppModule component) {
    return new GsonProvider(component);
  }

  public static Gson provideGson(AppModule component) {
    Gson gson = component.provideGson();
    dagger.internal.Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }

  @Override
  public Gson get() {
    return provideGson(component);
  }
}
