/*
 * Phone number field. The constructor installs a decoro mask for Russian numbers plus a watcher
 * that drops a leading 8, and getPhone returns the entered text without its formatting characters.
 */
package ru.telralor.ext.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public final class PhoneView extends AppCompatEditText {

    public PhoneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap<>();
        setupMask();
    }

    public final String getPhone() {
        Editable text = getText();
        Intrinsics.checkNotNull(text);
        // Removes plus signs, dashes, parentheses and spaces, so "+7 (912) 345-67-89" becomes
        // "79123456789".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text.toString(), "+", "", false), "-", "", false), "(", "", false), ")", "", false), " ", "", false);
    }

    public final void setupMask() {
        // 3 is InputType.TYPE_CLASS_PHONE, which asks for a phone keypad.
        setInputType(3);
        MaskImpl mask = MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER);
        mask.setHideHardcodedHead(true);
        mask.setForbidInputWhenFilled(true);
        new MaskFormatWatcher(mask).installOn(this);
        addTextChangedListener(new TextWatcher() {

            // A leading 8 typed after the country code is dropped
            @Override
            public void afterTextChanged(Editable editable) {
                // Matches only when the whole text is "+7 (8", that is, when 8 is the first digit
                // typed after the prefix.
                if (Intrinsics.areEqual(String.valueOf(editable), "+7 (8")) {
                    // Posting defers setText until the current text-change callbacks have
                    // returned, instead of changing the text from inside them.
                    new Handler().post(() -> resetPrefix(PhoneView.this));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            private void resetPrefix(PhoneView phoneView) {
                Intrinsics.checkNotNullParameter(phoneView, "this$0");
                // After the reset the text no longer equals "+7 (8", so the watcher does not post
                // again.
                phoneView.setText("+7 (");
            }
        });
    }
}
