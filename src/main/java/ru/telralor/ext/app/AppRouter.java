/*
 * Router bound to one activity: the constructor passes it to the parent router, rejects null, then
 * has the application component inject into this instance.
 */
package ru.telralor.ext.app;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.ext.ui.legacy.core.UIRouter;
import android.app.Activity;

import app.di.AppComponent;

public final class AppRouter extends UIRouter {

    public AppComponent component;

    public AppRouter(Activity baseActivity) {
        super(baseActivity);
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        MosruApp.getAppComponent().inject(this);
    }
}
