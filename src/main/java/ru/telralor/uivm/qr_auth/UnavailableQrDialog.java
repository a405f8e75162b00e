/*
 * Bottom-sheet dialog with one action button that runs an action set by the caller. Its lifecycle
 * matches ConfirmCancelReasonDialog: a no-title style in onCreate, transparent system bars and
 * fitsSystemWindows turned off in onCreateDialog, the layout inflated in onCreateView, and the
 * click listener attached in onResume. Looked-up views stay in viewCache until onDestroyView
 * clears it, and a tap does nothing while no action is set.
 */
package ru.telralor.uivm.qr_auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewInsets;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class UnavailableQrDialog extends BottomSheetDialogFragment {
    /**
     * Read when the tap happens rather than captured, so it can be set or replaced after the
     * dialog is shown; null makes the button a no-op.
     */
    private Function0<Unit> clickAction;
    /**
     * Maps view ids to views under getView(); it is cleared in onDestroyView so that views from a
     * destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks the view up once and keeps it in the cache
    public View findCachedView(int id) {
        View view1;
        // Misses are not stored, so an id that is not found, or a lookup with no view yet, is
        // tried again on the next call.
        View view0 = (View)viewCache.get(id);
        if(view0 == null) {
            view1 = this.getView();
            if(view1 != null) {
                view1 = view1.findViewById(id);
                if(view1 != null) {
                    viewCache.put(id, view1);
                }
            }
        }
        else {
            view1 = view0;
        }
        return view1;
    }

    /**
     * Runs the current clickAction once for each tap; nothing happens when none is set.
     */
    private static final void onButtonClicked(UnavailableQrDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Function0<Unit> action = dialog.clickAction;
        if(action != null) {
            action.invoke();
        }
    }

    public final void setClickAction(Function0<Unit> action) {
        this.clickAction = action;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the dialog is built in onCreateDialog, since setStyle only affects
        // dialogs created later.
        this.setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners);
    }
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        if(window != null) {
            ViewExtensionsKt.makeSystemBarsTransparent(window);
        }
        // Only a BottomSheetDialog has fitsSystemWindows turned off; any other dialog type is
        // returned unchanged apart from the window step above.
        BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? ((BottomSheetDialog)dialog) : null;
        if(bottomSheetDialog != null) {
            ViewInsets.disableFitsSystemWindows(bottomSheetDialog);
        }
        return dialog;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.dialog_bottom_qr_code_unavailible, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026ilible, container, false)");
        return view;
    }
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base teardown, so the next onCreateView starts with fresh
        // lookups.
        this.clearViewCache();
    }

    public void onResume() {
        super.onResume();
        // Set on every resume, which replaces the earlier listener instead of stacking a new one.
        Button button = (Button)this.findCachedView(R.id.actionButton);
        button.setOnClickListener((View view) -> UnavailableQrDialog.onButtonClicked(this, view));
    }
}
