/*
 * A contract for objects that take child fragments, with a helper that routes a new fragment to
 * the parent host fragment or, at top level, to the hosting activity.
 */
package ru.telralor.ext.ui.legacy.frame;

import androidx.fragment.app.Fragment;

public interface FragmentHost {

    void addChildFragment(Fragment fragment);

    Fragment getParentFragment();

    UIActivity getHostActivity();

    public final class FragmentDispatcher {
        public static void dispatchFragment(FragmentHost host, Fragment fragment) {
            Fragment parentFragment = host.getParentFragment();
            if(parentFragment == null) {
                boolean activityAvailable = false;

                // The host activity may not be reachable yet.
                try {
                    host.getHostActivity();
                    activityAvailable = true;
                } catch (Throwable ignored) {
                }

                if(activityAvailable) {
                    host.getHostActivity().attachFragment(fragment);
                }
            } else if(parentFragment instanceof FragmentHost) {
                ((FragmentHost)parentFragment).addChildFragment(fragment);
            }

        }
    }
}
