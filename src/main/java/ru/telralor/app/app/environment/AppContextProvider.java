/*
 * Adapts MosruApp to the SDK's ContextProvider and returns the application's own context on each
 * request.
 */
package ru.telralor.app.app.environment;

import android.content.Context;

import app.sdk.config.ContextProvider;

public final class AppContextProvider implements ContextProvider {
   private final MosruApp app;

   public AppContextProvider(MosruApp val) {
      this.app = val;
   }

   @Override
   public final Context getContext() {
      return this.app.getAppContext();
   }
}
