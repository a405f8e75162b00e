package app.ext;

import androidx.fragment.app.Fragment;

import f.k.a.b;

import h.d.k_2;

import kotlin.b0.d.n_2;

public final class PermissionKt {
    /**
     * Both permissions must also be declared in the manifest, or the request cannot be granted.
     */
    public static final k_2<Boolean> requestStoragePermissions(Fragment fragment) {
        n_2.g(fragment, "<this>");
        k_2<Boolean> permissions = new b(fragment).n("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        n_2.f(permissions, "RxPermissions(this).requ…AD_EXTERNAL_STORAGE\n    )");
        return permissions;
    }
}
