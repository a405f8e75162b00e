/*
 * Static helpers that write dependencies straight into a PinCodeFragment's fields: setPresenter
 * fills publisher, and setInteractor fills presenter.
 */
package ru.telralor.app.presentation.view.impl.fragment;

import app.events.BooleanPublishHolder;
import app.presenter.impl.PinCodePresenter;

public final class PinCodeFragmentInjector {
  public static void setPresenter(PinCodeFragment fragment, BooleanPublishHolder presenter) {
    fragment.publisher = presenter;
  }

  public static void setInteractor(PinCodeFragment fragment, PinCodePresenter interactor) {
    fragment.presenter = interactor;
  }
}
