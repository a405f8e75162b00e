package base.core.app.feedback.resources;

/**
 * String resources for view models and interactors, which hold no Context.
 */
public interface StringProvider {

    String getString(int resId);

    String getFormattedString(int resId, Object... args);
}
