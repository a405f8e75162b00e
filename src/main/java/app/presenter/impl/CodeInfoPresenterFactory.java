/*
 * Builds CodeInfoPresenter instances for dependency injection. get pulls a ChatListRepository from
 * the held provider on every call and passes it to createPresenter, which constructs a new
 * presenter. newInstance only wraps a provider in a new factory.
 */
package app.presenter.impl;

import app.chat.repository.ChatListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeInfoPresenterFactory implements Factory<CodeInfoPresenter> {
  private final Provider<ChatListRepository> storageProvider;

  public CodeInfoPresenterFactory(Provider<ChatListRepository> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static CodeInfoPresenterFactory newInstance(Provider<ChatListRepository> storageProvider) {
    return new CodeInfoPresenterFactory(storageProvider);
  }

  public static CodeInfoPresenter createPresenter(ChatListRepository storage) {
    return new CodeInfoPresenter(storage);
  }

  @Override
  public CodeInfoPresenter get() {
    return createPresenter(storageProvider.get());
  }
}
