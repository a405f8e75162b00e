package ru.telralor.ext.app;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.ext.ui.legacy.core.UIRouter;
import ru.telralor.ext.ui.legacy.frame.BaseActivity;

public final class AppRouter extends UIRouter {

    public o.a.a.j.a.a component;

    /**
     * The component is injected only after super() returns, so UIRouter's constructor cannot use
     * it.
     */
    public AppRouter(BaseActivity baseActivity) {
        super(baseActivity);
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        MosruApp.getAppComponent().inject(this);
    }
}
