/*
 * A single shared instance with a private constructor. checkFragmentManager accepts a fragment
 * manager and does nothing with it, and the class also keeps a static empty list.
 */
package app.feedback;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class FragmentGuard {

    private static final List<String> emptyItems = CollectionsKt.emptyList();

    @NotNull
    public static final FragmentGuard instance = new FragmentGuard();

    private FragmentGuard() {
        super();
    }

    public final void checkFragmentManager(@NotNull FragmentManager fragmentManager) {
        // No-op.
    }
}
