/*
 * Builds an alert dialog saying that storage permission was denied. The positive button closes the
 * dialog and opens the system page for this app's details, where the user can grant the
 * permission. The negative button only closes it. Both buttons dismiss with state loss allowed.
 * The view cache is emptied once the dialog's view is destroyed.
 */
package ru.telralor.uivm.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.R;

public final class StoragePermissionDialog extends DialogFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void openAppSettings(StoragePermissionDialog fragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Unlike dismiss(), this does not throw if the host has already saved its state, such as
        // after the app goes to the background.
        fragment.dismissAllowingStateLoss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // This builds a "package:" URI holding this app's package name, which tells the settings
        // screen whose details to show.
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }

    private static final void dismissDialog(StoragePermissionDialog fragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissAllowingStateLoss();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final StoragePermissionDialog storagePermissionDialog = StoragePermissionDialog.this;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.storage_permission_denied_title));
        builder.setMessage(getString(R.string.storage_permission_denied_text));
        builder.setPositiveButton(getString(R.string.storage_permission_btn_access), (dialog, which) -> {
            openAppSettings(storagePermissionDialog, dialog, which);
        });
        builder.setNegativeButton(getString(R.string.storage_permission_btn_cancel), (dialog, which) -> {
            dismissDialog(storagePermissionDialog, dialog, which);
        });
        AlertDialog create = builder.create();
        // This throws if the builder returned null. The string is only a label for that error.
        Intrinsics.checkNotNullExpressionValue(create, "Builder(requireContext()…     }\n        }.create()");
        return create;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the parent's teardown, so no views from the destroyed layout
        // stay held past this point.
        clearViewCache();
    }
}
