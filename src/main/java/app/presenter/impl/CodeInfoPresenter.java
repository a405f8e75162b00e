/*
 * Holds a ChatListRepository given at construction and declares no methods of its own beyond the
 * constructor.
 */
package app.presenter.impl;

import app.chat.repository.ChatListRepository;
import app.presenter.view.BaseView;

import core.presenter.AbstractPresenter;

public class CodeInfoPresenter extends AbstractPresenter<Object> implements BaseView {

  private ChatListRepository storage;

  public CodeInfoPresenter(ChatListRepository storage) {
    this.storage = storage;
  }
}
