/*
 * Static setter that stores an EventReporter in CTRequestModelActivity's viewModel field.
 */
package ru.telralor.app.presentation.view.ct;

import app.feedback.EventReporter;

public final class CTRequestModelActivityInjector {

  public static void setViewModel(CTRequestModelActivity target, EventReporter object) {
    target.viewModel = object;
  }
}
