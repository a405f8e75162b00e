package adapterkit.view;

/**
 * Hooks a list row offers to the item animator; a row overrides those it takes part in.
 */
public interface ActionHandler {

    /**
     * An animation step of a list row (add, remove, change).
     */
    enum Action {
        ADD
    }

    default boolean isActionEnabled(Action action) {
        return ActionHelper.isActionEnabled(this, action);
    }

    default boolean isActionEnabledAt(Action action, int position) {
        return ActionHelper.isActionEnabledAt(this, action, position);
    }

    default boolean accepts(Action action) {
        return ActionHelper.accepts(this, action);
    }

    default boolean handle(Action action, int position) {
        return ActionHelper.handle(this, action, position);
    }

    default boolean onAction(Action action, int position) {
        return ActionHelper.handle(this, action, position);
    }

    default boolean onAction(Action action) {
        return ActionHelper.handle(this, action);
    }

    default boolean prepare(Action action) {
        return false;
    }

    default boolean animate(Action action, int position) {
        return false;
    }

    default boolean onAddAnimationStart(Action action) {
        return false;
    }

    default boolean onAddAnimationEnd(Action action, int position) {
        return false;
    }
}
