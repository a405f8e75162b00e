/*
 * Wraps FragmentManager transactions for adding, replacing and resetting fragments, popping the
 * back stack and binding back presses. A transaction is begun, given its NavAnim through
 * applyNavAnim, passed to the optional configure callback, then added or replaced into the
 * container, named on the back stack after the fragment's canonical class name (except in
 * resetFragment's empty-stack branch), committed and run at once with executePendingTransactions,
 * so the change is done when the call returns. popBackStackTo finds its target through those entry
 * names. The WithDefaults variants fill omitted arguments from a bit mask before delegating.
 */
package app.ext;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import ru.telralor.app.R;

public final class FragmentNavKt {

    public static final void addFragment(FragmentManager fragmentManager, Fragment fragment, NavAnim navAnim, Function1<? super FragmentTransaction, Unit> configure, int containerId) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(navAnim, "navAnim");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
        // The animation is set before configure runs, so configure can override it or add further
        // operations to the same transaction.
        FragmentTransaction animated = applyNavAnim(transaction, navAnim);
        if (configure != null) {
            configure.invoke(animated);
        }
        // The entry name is the class's canonical name, which popBackStackTo later matches;
        // reordering is allowed so the framework may optimize redundant operations within the
        // transaction.
        animated.add(containerId, fragment).addToBackStack(fragment.getClass().getCanonicalName()).setReorderingAllowed(true).commit();
        // Running pending transactions right away makes the add synchronous, so
        // getBackStackEntryCount and findFragmentById reflect it on return.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Bits 2, 4 and 8 of mask mark navAnim, configure and containerId as omitted, and each set bit
     * swaps in NONE, null or R.id.container. E.g. mask 10 keeps configure and adds without
     * animation into R.id.container. Bit 1 is not checked, so fragment is always taken as given.
     */
    public static void addFragmentWithDefaults(FragmentManager fragmentManager, Fragment fragment, NavAnim navAnim, Function1 configure, int containerId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            navAnim = NavAnim.NONE;
        }
        if ((mask & 4) != 0) {
            configure = null;
        }
        if ((mask & 8) != 0) {
            containerId = R.id.container;
        }
        addFragment(fragmentManager, fragment, navAnim, configure, containerId);
    }

    public static final void popBackStack(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        fragmentManager.popBackStack();
    }

    // Pops up to the given fragment class, or the whole back stack when it is null.
    public static final void popBackStackTo(FragmentManager fragmentManager, KClass<? extends Fragment> fragmentClass) {
        String canonicalName;
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        // Flag 1 is the inclusive pop; with a null name it clears every entry.
        int i = 1;
        if (fragmentClass == null) {
            canonicalName = null;
        } else {
            canonicalName = kotlin.jvm.JvmClassMappingKt.getJavaClass(fragmentClass).getCanonicalName();
            // Flag 0 pops the entries above the one named after the class and keeps that entry on
            // top; if no entry has that name, nothing is popped.
            i = 0;
        }
        fragmentManager.popBackStack(canonicalName, i);
        // Pops are only queued; executing them here makes the stack update finished before the
        // method returns.
        fragmentManager.executePendingTransactions();
    }

    public static final void popAllBackStack(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        popBackStackTo(fragmentManager, null);
    }

    /**
     * Same path as addFragment, but replace removes the fragments currently in containerId before
     * adding the new one; popping the entry brings them back.
     */
    public static final void replaceFragment(FragmentManager fragmentManager, Fragment fragment, NavAnim navAnim, Function1<? super FragmentTransaction, Unit> configure, int containerId) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(navAnim, "navAnim");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
        FragmentTransaction animated = applyNavAnim(transaction, navAnim);
        if (configure != null) {
            configure.invoke(animated);
        }
        animated.replace(containerId, fragment).addToBackStack(fragment.getClass().getCanonicalName()).setReorderingAllowed(true).commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Same mask rules as addFragmentWithDefaults, applied before replaceFragment.
     */
    public static void replaceFragmentWithDefaults(FragmentManager fragmentManager, Fragment fragment, NavAnim navAnim, Function1<? super FragmentTransaction, Unit> configure, int containerId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            navAnim = NavAnim.NONE;
        }
        if ((mask & 4) != 0) {
            configure = null;
        }
        if ((mask & 8) != 0) {
            containerId = R.id.container;
        }
        replaceFragment(fragmentManager, fragment, navAnim, configure, containerId);
    }

    /**
     * The callback is enabled from the start and registered with the fragment as lifecycle owner,
     * so it handles back only while the fragment is started and is removed when the fragment is
     * destroyed. While active it consumes the press, so onBackPressed must pop by itself if that
     * is wanted.
     */
    public static final void bindBackPressed(Fragment fragment, final kotlin.jvm.functions.Function0<Unit> onBackPressed) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(onBackPressed, "onBackPressed");
        fragment.requireActivity().getOnBackPressedDispatcher().addCallback(fragment, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed.invoke();
            }
        });
    }

    // Replaces the top back stack entry, or the current fragment when the back stack is empty.
    public static final void resetFragment(FragmentManager fragmentManager, Fragment fragment, NavAnim navAnim, Function1<? super FragmentTransaction, Unit> configure, int containerId) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(navAnim, "navAnim");
        // With an empty back stack the fragment just replaces the container's content without
        // adding an entry, so back will not return to the previous screen.
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
            FragmentTransaction animated = applyNavAnim(transaction, navAnim);
            if (configure != null) {
                configure.invoke(animated);
            }
            animated.replace(containerId, fragment).setReorderingAllowed(true).commit();
            fragmentManager.executePendingTransactions();
            return;
        }
        // popBackStack only queues the pop; the replace committed after it is queued behind it,
        // and executePendingTransactions runs both in order, so the top entry is swapped for the
        // new one and the stack depth stays the same.
        fragmentManager.popBackStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
        FragmentTransaction animated = applyNavAnim(transaction, navAnim);
        if (configure != null) {
            configure.invoke(animated);
        }
        animated.replace(containerId, fragment).addToBackStack(fragment.getClass().getCanonicalName()).setReorderingAllowed(true).commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Same mask rules as addFragmentWithDefaults, applied before resetFragment.
     */
    public static void resetFragmentWithDefaults(FragmentManager fragmentManager, Fragment fragment, NavAnim navAnim, Function1 configure, int containerId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            navAnim = NavAnim.NONE;
        }
        if ((mask & 4) != 0) {
            configure = null;
        }
        if ((mask & 8) != 0) {
            containerId = R.id.container;
        }
        resetFragment(fragmentManager, fragment, navAnim, configure, containerId);
    }

    /**
     * NONE returns the transaction untouched; the default branch only fires for a constant with no
     * case here, so any new NavAnim value needs a matching case.
     */
    public static final FragmentTransaction applyNavAnim(FragmentTransaction fragmentTransaction, NavAnim navAnim) {
        Intrinsics.checkNotNullParameter(fragmentTransaction, "<this>");
        Intrinsics.checkNotNullParameter(navAnim, "navAnim");
        switch (navAnim) {
            case NONE:
                return fragmentTransaction;
            case OPEN:
                return applyOpenAnim(fragmentTransaction);
            case SLIDE:
                return applySlideAnim(fragmentTransaction);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public static final FragmentTransaction applyOpenAnim(FragmentTransaction fragmentTransaction) {
        Intrinsics.checkNotNullParameter(fragmentTransaction, "<this>");
        // A stock framework transition is used, so no animation resources are needed, unlike
        // applySlideAnim.
        FragmentTransaction withTransition = fragmentTransaction.setTransition(4097);
        Intrinsics.checkNotNullExpressionValue(withTransition, "setTransition(FragmentTr…on.TRANSIT_FRAGMENT_OPEN)");
        return withTransition;
    }

    public static final FragmentTransaction applySlideAnim(FragmentTransaction fragmentTransaction) {
        Intrinsics.checkNotNullParameter(fragmentTransaction, "<this>");
        // Going forward, the new fragment slides in from the right as the old one leaves to the
        // left; the last two resources play when the entry is popped, reversing the motion.
        FragmentTransaction withAnimations = fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        Intrinsics.checkNotNullExpressionValue(withAnimations, "setCustomAnimations(\n    …nim.slide_out_right\n    )");
        return withAnimations;
    }
}
