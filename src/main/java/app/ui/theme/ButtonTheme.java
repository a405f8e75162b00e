/*
 * Static theme helpers for buttons that produce color state lists and state drawables. Their
 * colors come from the current ChatStyle when one is set and from app resources otherwise.
 * setColorSource stores the style and rebuilds the cached color list, which getColorStates
 * otherwise builds on first use. The drawables read the style each time one is created.
 */
package app.ui.theme;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;

import app.chat.model.ChatStyle;

import ru.welveria.ovsa.presentation.effect.TintedStateDrawable;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public class ButtonTheme {

    private static ColorStateList colorStates;

    private static ChatStyle colorSource;

    /**
     * Taken from the application component when the class is first loaded.
     */
    private static Resources resources = MosruApp.getAppComponent().getResources();

    public static ColorStateList getColorStates() {
        if (colorStates == null) {
            initColorStates();
        }
        return colorStates;
    }

    /**
     * ColorStateList picks the first entry whose states all match, so the order decides the
     * result. A pressed view is white whatever else holds, an enabled view gets the second color,
     * a disabled view is gray, and the empty set is the fallback.
     */
    public static ColorStateList createColorStates(Resources resources) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {android.R.attr.state_focused, android.R.attr.state_pressed},
                new int[] { -android.R.attr.state_enabled},
                new int[] { }
        };

        // Unlike the cached list, the enabled color here is always red, read from the given
        // resources.
        int[] colors = new int[] {
                Color.WHITE,
                resources.getColor(R.color.red),
                Color.WHITE,
                Color.GRAY,
                resources.getColor(R.color.colorPrimary)
        };
        return new ColorStateList(states, colors);
    }

    private static void initColorStates() {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { android.R.attr.state_enabled},
                new int[] {android.R.attr.state_focused, android.R.attr.state_pressed},
                new int[] { -android.R.attr.state_enabled},
                new int[] { }
        };

        // The enabled entry follows the style's controls text color, or text_black when no style
        // is set.
        int[] colors = new int[] {
                Color.WHITE,
                colorSource == null ? resources.getColor(R.color.text_black) : colorSource.getControls().getTextColor(),
                Color.WHITE,
                Color.GRAY,
                resources.getColor(R.color.colorPrimary)
        };
        ButtonTheme.colorStates = new ColorStateList(states, colors);
    }

    public static StateListDrawable createDefaultButton() {
        return createButtonDrawable(resources);
    }

    public static StateListDrawable createButtonDrawable(Resources resources) {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };
        // The tint is the style's output-message background color, or red when no style is set.
        // Each state gets its own mutated copy of the drawable, so its state is not shared with
        // other drawables loaded from the same resource.
        StateListDrawable outputDrawable = new TintedStateDrawable(colorSource == null ? resources.getColor(R.color.red) : colorSource.getOutputMessage().getBackgroundColor());
        outputDrawable.addState(states[0], resources.getDrawable(R.drawable.bg_selector_button).mutate());
        outputDrawable.addState(states[3], resources.getDrawable(R.drawable.bg_selector_button).mutate());
        return outputDrawable;
    }

    public static StateListDrawable createRoundedButtonDrawable() {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };
        // Reads the style directly, so setColorSource must be called with a non-null style before
        // this.
        StateListDrawable outputDrawable = new TintedStateDrawable(colorSource.getOutputMessage().getBackgroundColor());
        outputDrawable.addState(states[0], resources.getDrawable(R.drawable.bg_selector_button_rounded_center).mutate());
        outputDrawable.addState(states[3], resources.getDrawable(R.drawable.bg_selector_button_rounded_center).mutate());
        return outputDrawable;
    }

    public static ChatStyle getColorSource() {
        return colorSource;
    }

    /**
     * Rebuilds the cached list at once, so later getColorStates calls see the new style.
     */
    public static void setColorSource(ChatStyle colorSource) {
        ButtonTheme.colorSource = colorSource;
        initColorStates();
    }

    /** The enabled buttons' colour (the style's controls colour), the accent of pickers. */
    public static int getAccentColor() {
        // With no style set this returns text_black; red is the default that getColorForState
        // returns only when no entry matches.
        return getColorStates().getColorForState(new int[] { android.R.attr.state_enabled }, Color.RED);
    }
}
