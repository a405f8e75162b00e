/*
 * Requests write and read external storage for a fragment through RxPermissions; the returned
 * Observable emits true only when both are granted, and the request starts on subscription.
 */
package app.ext;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionKt {
    public static final Observable<Boolean> requestStoragePermissions(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Observable<Boolean> permissions = new RxPermissions(fragment).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intrinsics.checkNotNullExpressionValue(permissions, "RxPermissions(this).requ…AD_EXTERNAL_STORAGE\n    )");
        return permissions;
    }
}
