/*
 * Dagger factory that builds an InvoiceDownloadManager from a Context, an ApiService and an
 * EventReporter, each taken from its own Provider. create wraps the three providers. get reads
 * each provider once per call and passes the values to newInstance, which callers can also use
 * directly with values they already hold.
 */
package app.download;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.feedback.EventReporter;
import app.network.api.ApiService;

public final class DownloaderFactory implements Factory<InvoiceDownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> repositoryProvider;

  private final Provider<EventReporter> clientProvider;

  public DownloaderFactory(Provider<Context> contextProvider,
      Provider<ApiService> repositoryProvider, Provider<EventReporter> clientProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public InvoiceDownloadManager get() {
    // A new manager is built on every call, and no instance is cached here.
    return newInstance(contextProvider.get(), repositoryProvider.get(), clientProvider.get());
  }

  public static DownloaderFactory create(Provider<Context> contextProvider,
      Provider<ApiService> repositoryProvider, Provider<EventReporter> clientProvider) {
    return new DownloaderFactory(contextProvider, repositoryProvider, clientProvider);
  }

  public static InvoiceDownloadManager newInstance(Context context, ApiService repository,
      EventReporter client) {
    return new InvoiceDownloadManager(context, repository, client);
  }
}
