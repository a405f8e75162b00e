/*
 * Bottom-sheet dialog that asks a yes/no question and passes the answer to a callback set by the
 * caller. onCreate picks a no-title style, onCreateDialog makes the system bars transparent and
 * turns off fitsSystemWindows on the sheet, onCreateView inflates the layout, and onResume
 * attaches the two option listeners. Views looked up through findCachedView stay in viewCache
 * until onDestroyView empties it, so a recreated view is searched afresh. If no callback has been
 * set, a tap does nothing.
 */
package ru.telralor.uivm.qr_auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewInsets;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ConfirmCancelReasonDialog extends BottomSheetDialogFragment {
    /**
     * Gets true from the yes option and false from the no option; it is read when the tap happens,
     * so it can be set or replaced after the dialog is shown.
     */
    private Function1<? super Boolean, Unit> reasonCallback;
    /**
     * Maps view ids to views found under getView(); it is emptied in onDestroyView so that views
     * from a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Handler for the no option: passes false to the callback when one is set.
     */
    private static final void onNoClicked(ConfirmCancelReasonDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Function1<? super Boolean, Unit> callback = dialog.reasonCallback;
        if(callback != null) {
            callback.invoke(false);
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks the view up once and keeps it in the cache
    public View findCachedView(int id) {
        View view1;
        // On a miss the lookup needs getView(), which is null before onCreateView returns or after
        // the view is destroyed; null results are not stored, so a later call searches again.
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
     * Handler for the yes option: passes true to the callback when one is set.
     */
    private static final void onYesClicked(ConfirmCancelReasonDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Function1<? super Boolean, Unit> callback = dialog.reasonCallback;
        if(callback != null) {
            callback.invoke(true);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because setStyle only affects dialogs built later in onCreateDialog.
        this.setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialog_App_RoundedCorners);
    }
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        if(window != null) {
            ViewExtensionsKt.makeSystemBarsTransparent(window);
        }
        // Only a BottomSheetDialog has fitsSystemWindows turned off; any other dialog type skips
        // that step.
        BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? ((BottomSheetDialog)dialog) : null;
        if(bottomSheetDialog != null) {
            ViewInsets.disableFitsSystemWindows(bottomSheetDialog);
        }
        return dialog;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.dialog_bottom_qr_auth_cancel_reason, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026reason, container, false)");
        return view;
    }
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base class has torn down the view, so no stale view
        // survives into the next onCreateView.
        this.clearViewCache();
    }

    public void onResume() {
        super.onResume();
        // Listeners are set in onResume, after the view exists; each resume replaces the previous
        // listener rather than adding a second one.
        TextView yesView = (TextView)this.findCachedView(R.id.yesOption);
        yesView.setOnClickListener((View view) -> ConfirmCancelReasonDialog.onYesClicked(this, view));
        TextView noView = (TextView)this.findCachedView(R.id.noOption);
        noView.setOnClickListener((View view) -> ConfirmCancelReasonDialog.onNoClicked(this, view));
    }

    /**
     * Passing null turns both options into no-ops.
     */
    public final void setReasonCallback(Function1<? super Boolean, Unit> callback) {
        this.reasonCallback = callback;
    }
}
