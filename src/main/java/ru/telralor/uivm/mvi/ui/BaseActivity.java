/*
 * Base activity that gathers Rx subscriptions in one container and clears them on every pause.
 * Subscriptions added through addDisposable therefore last only until the next onPause, and code
 * that needs them again must re-add them after resuming. The toolbar home button acts as back.
 */
package ru.telralor.uivm.mvi.ui;

import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposables =new CompositeDisposable();

    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(/* token= */ null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // clear disposes the current subscriptions but leaves the container usable, so later
        // additions still work.
        disposables.clear();
        super.onPause();
    }

    protected final void addDisposable(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        this.disposables.add(disposable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The home/up item is turned into a back press; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public BaseActivity(@LayoutRes int layoutResId) {
        super(layoutResId);
        new LinkedHashMap<>();
    }
}
