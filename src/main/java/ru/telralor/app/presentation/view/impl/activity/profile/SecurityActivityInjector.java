/*
 * Static setter that writes the ConnectionView presenter into SecurityActivity's package-visible
 * field, before onCreate calls it.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import app.presenter.view.ConnectionView;

public final class SecurityActivityInjector {
  public static void setPresenter(SecurityActivity instance, ConnectionView presenter) {
    instance.presenter = presenter;
  }
}
