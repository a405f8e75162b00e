/*
 * Edit text whose input connection reports delete presses on an RxJava BehaviorSubject.
 * onCreateInputConnection wraps the platform connection in DeleteInputConnection, which pushes
 * TRUE on a single-character backward deleteSurroundingText or on a DEL key-down and then forwards
 * the call unchanged. The wrapper reads the subject through getOnDelete at each event, so a
 * subject swapped in with setOnDelete takes effect for later presses.
 */
package ru.telralor.ext.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.subjects.BehaviorSubject;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public class AppEditText extends AppCompatEditText {
    /**
     * Starts as a fresh subject with no value; a BehaviorSubject replays its latest value, so a
     * subscriber joining after a press receives that TRUE straight away.
     */
    private BehaviorSubject<Boolean> onDelete;

    // Reports backspace presses, also from keyboards that delete through deleteSurroundingText
    private final class DeleteInputConnection extends InputConnectionWrapper {

        public DeleteInputConnection(InputConnection inputConnection, boolean mutable) {
            super(inputConnection, mutable);
            Intrinsics.checkNotNullParameter(inputConnection, "target");
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a delete of exactly one character before the cursor and none after counts: (1,
            // 0) emits, while (2, 0) or (1, 1) does not. The call is forwarded either way.
            if (beforeLength == 1 && afterLength == 0) {
                AppEditText.this.getOnDelete().onNext(Boolean.TRUE);
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            Intrinsics.checkNotNullParameter(keyEvent, "event");
            // Only the ACTION_DOWN of KEYCODE_DEL emits, so one press emits once rather than
            // again on key-up.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                AppEditText.this.getOnDelete().onNext(Boolean.TRUE);
            }
            return super.sendKeyEvent(keyEvent);
        }
    }

    public AppEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap<>();
        BehaviorSubject<Boolean> subject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create<Boolean>()");
        this.onDelete = subject;
    }

    public final BehaviorSubject<Boolean> getOnDelete() {
        return this.onDelete;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        Intrinsics.checkNotNullParameter(editorInfo, "outAttrs");
        try {
            InputConnection connection = super.onCreateInputConnection(editorInfo);
            // Throws if the superclass returned null, and that throw lands in the catch below like
            // any other failure.
            Intrinsics.checkNotNullExpressionValue(connection, "ic");
            return new DeleteInputConnection(connection, true);
        } catch (Throwable error) {
            // The editor info is attached as text to a wrapping exception for Crashlytics, and the
            // original error is rethrown so the caller still sees it.
            FirebaseCrashlytics.getInstance().recordException(new Exception(Intrinsics.stringPlus("Invalid data: outAttrs = ", editorInfo), error));
            throw error;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Subscribers of the old subject get nothing further once it is replaced.
     */
    public final void setOnDelete(BehaviorSubject<Boolean> onDelete) {
        Intrinsics.checkNotNullParameter(onDelete, "<set-?>");
        this.onDelete = onDelete;
    }
}
