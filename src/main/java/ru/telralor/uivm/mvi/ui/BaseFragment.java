/*
 * Base fragment that holds Rx subscriptions until the next pause and runs posted actions through a
 * handler. The handler is created on the thread that constructs the fragment. Pending posts are
 * dropped when the view is destroyed, so they don't run against a torn-down view, and
 * releaseResources runs after the superclass's onDestroyView.
 */
package ru.telralor.uivm.mvi.ui;

import android.os.Handler;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class BaseFragment extends Fragment {

    private final CompositeDisposable disposables;
    private final Handler handler;

    /** Drops the view cache of a subclass that keeps one (AuthFragment, NewsFeedFragment, ...); this one keeps none. */
    public void releaseResources() {
    }

    protected final void addDisposable(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        this.disposables.add(disposable);
    }

    /**
     * Runs the action on a later turn of the handler's looper, not inline; it is skipped if the
     * view is destroyed first.
     */
    protected final void postAction(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.handler.post(() -> {
            invokeAction(action);
        });
    }

    private static final void invokeAction(Function0 $tmp0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke();
    }

    @Override
    public void onDestroyView() {
        // Dropped before the view goes away, so no queued action runs afterwards.
        this.handler.removeCallbacksAndMessages(/* token= */ null);
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onPause() {
        disposables.clear();
        super.onPause();
    }

    public BaseFragment(@LayoutRes int layoutResId) {
        super(layoutResId);
        new LinkedHashMap<>();
        this.disposables= new CompositeDisposable();
        this.handler = new Handler();
    }
}
