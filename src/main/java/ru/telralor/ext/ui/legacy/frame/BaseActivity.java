/*
 * An activity base that passes every activity result to an optional listener and forwards
 * successful results to a subject, as a Serializable extra or a URI string, before dropping that
 * subject. It also runs a configurable back action in place of the default one.
 */
package ru.telralor.ext.ui.legacy.frame;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import io.reactivex.subjects.Subject;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    private static final String EXTRA_PARAM = "param";

    private static final int REQUEST_PARAM = 1;

    private static final int REQUEST_DATA = 2;

    /**
     * Must be assigned before back is pressed; until then getBackEvent throws and onBackPressed
     * falls back to the default.
     */
    public Function0<? extends Object> backEvent;

    private Subject<Serializable> resultCallback;

    private ResultListener resultListener;

    public final Function0<Object> getBackEvent() {
        Function0<? extends Object> backEvent = this.backEvent;

        if (backEvent != null) {
            return (Function0<Object>) backEvent;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("backEvent");
            throw null;
        }
    }

    public final void attachFragment(Fragment fragment) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener sees every result, including cancelled ones and other request codes.
        if (this.resultListener != null) {
            ResultListener listener = this.resultListener;
            Intrinsics.checkNotNull(listener);
            listener.onResult(requestCode, resultCode, data);
        }

        // resultCallback fires only for RESULT_OK and one of the two request codes above.
        if (resultCode == RESULT_OK && this.resultCallback != null) {
            if (requestCode == REQUEST_PARAM) {
                Subject<Serializable> callback = this.resultCallback;
                Intrinsics.checkNotNull(callback);
                Intrinsics.checkNotNull(data);
                // The result intent must carry a non-null Serializable under EXTRA_PARAM, or
                // checkNotNull throws.
                Serializable param = data.getSerializableExtra(EXTRA_PARAM);
                Intrinsics.checkNotNull(param);

                callback.onNext(param);
            }

            if (requestCode == REQUEST_DATA) {
                Intrinsics.checkNotNull(data);
                // Without a data URI nothing is emitted, though the callback is still cleared
                // below.
                if (data.getData() != null) {
                    Subject<Serializable> callback = this.resultCallback;
                    Intrinsics.checkNotNull(callback);
                    Uri uri = data.getData();
                    Intrinsics.checkNotNull(uri);

                    callback.onNext(uri.toString());
                }
            }
        }

        // Cleared after any result, whatever its codes, so it must be set again before the next
        // request.
        this.resultCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Any Exception leads to the default back handling, whether it is the unset-property error
        // or one thrown by the back action itself.
        try {
            getBackEvent().invoke();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }


    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

}
