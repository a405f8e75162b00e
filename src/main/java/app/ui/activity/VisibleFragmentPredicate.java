/*
 * Returns true for destroyed fragments, so FragmentHostActivity's removeAll call uses it to strip
 * them from the pane list.
 */
package app.ui.activity;

import kotlin.jvm.functions.Function1;

import app.map.fragment.BaseFragment;

final class VisibleFragmentPredicate implements Function1<BaseFragment, Boolean> {
        public static final VisibleFragmentPredicate INSTANCE = new VisibleFragmentPredicate();

        VisibleFragmentPredicate() {
        }

        @Override
        public final Boolean invoke(BaseFragment it) {
                return it.isDestroyed();
        }
}
