/*
 * Assigns the event reporter that BaseFragment.getLogUtils later returns.
 */
package app.map.fragment;

import app.feedback.EventReporter;

public final class LogUtilsInjector {

    public static void injectLogUtils(BaseFragment baseFragment, EventReporter logUtils){
        baseFragment.logUtils = logUtils;
    }

}
