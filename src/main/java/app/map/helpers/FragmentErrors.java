package app.map.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes a fragment's error to ErrorDialogs.showNetworkError through the fragment's host activity.
 */
public final class FragmentErrors {
    public static final void showError(Fragment fragment, Throwable error) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(error, "error");
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null when the fragment is detached, and then no dialog is shown.
        if (activity != null) {
            ErrorDialogs.showNetworkError(activity, error);
        }
    }
}
