package ru.telralor.app.presentation.view.impl.fragment;

import app.events.BooleanPublishHolder;
import shared.client.app.presenter.profile.view.ProfileView;

/**
 * Writes fields directly, so PinCodeFragment's fields must be visible within this package.
 */
public final class PinCodeFragmentInjector {
  public static void setPresenter(PinCodeFragment fragment, BooleanPublishHolder presenter) {
    fragment.booleanPublishHolder = presenter;
  }

  public static void setInteractor(PinCodeFragment fragment, ProfileView interactor) {
    fragment.profileView = interactor;
  }
}
