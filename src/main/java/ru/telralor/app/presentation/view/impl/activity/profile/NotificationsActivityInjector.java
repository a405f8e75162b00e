/*
 * Static setters that write the presenter and the event reporter into NotificationsActivity's
 * package-visible fields, before that activity first uses them.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import app.presenter.view.ChatSettingsView2;
import app.feedback.EventReporter;

public final class NotificationsActivityInjector {
  public static void setPresenter(NotificationsActivity instance, ChatSettingsView2 presenter) {
    instance.presenter = presenter;
  }

  public static void setAnalytics(NotificationsActivity instance, EventReporter analytics) {
    instance.analytics = analytics;
  }
}
