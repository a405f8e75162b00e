/*
 * Static setters write dependencies straight into CTRequestActivity's fields: the EventReporter
 * goes to analytics, the PhoneKeyStorage to phoneSource, and the UserProfileRepository to
 * profileStorage, with no checks on the values.
 */
package ru.telralor.app.presentation.view.ct;

import app.feedback.EventReporter;
import app.chat.repository.UserProfileRepository;
import app.chat.repository.impl.PhoneKeyStorage;

public final class CTRequestActivityInjector {

  public static void setViewModel(CTRequestActivity target, EventReporter object) {
    target.analytics = object;
  }

  public static void setRequestSource(CTRequestActivity target, PhoneKeyStorage object) {
    target.phoneSource = object;
  }

  public static void setRequestTracker(CTRequestActivity target, UserProfileRepository object) {
    target.profileStorage = object;
  }
}
