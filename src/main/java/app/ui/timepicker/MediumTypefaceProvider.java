package app.ui.timepicker;

import android.graphics.Typeface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MediumTypefaceProvider extends Lambda<Typeface> implements Function0<Typeface> {
    public static final MediumTypefaceProvider INSTANCE = new MediumTypefaceProvider();

    MediumTypefaceProvider() {
        super(0);
    }

    @Override
    public final Typeface invoke() {
        // The medium weight comes from the family name. Used for the selected slot.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
