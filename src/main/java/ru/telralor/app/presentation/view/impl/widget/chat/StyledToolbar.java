/*
 * Toolbar colored from a ThemeColors. applyStyle parses the colors, tints the navigation icon and
 * the info menu icon with the arrow color, sets the title color, ellipsizes child text views at
 * the end, and paints a two-color horizontal gradient background. The style is kept so that
 * refreshMenuTint can re-tint the info icon later, which requires applyStyle to have run first.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.chat.model.ThemeColors;

import ru.telralor.app.R;

public class StyledToolbar extends Toolbar {

	private ThemeColors style;

	public StyledToolbar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private void applyMenuTint() {
		if (getMenu() != null) {
			// A menu without the info item is left untinted.
			MenuItem menu = getMenu().findItem(R.id.action_info);
			if (menu != null) {
				menu.getIcon()
						.setColorFilter(style.getArrowColor(),
								PorterDuff.Mode.SRC_IN);
			}
		}
	}

	public void refreshMenuTint() {
		applyMenuTint();
	}

	public void applyStyle(ThemeColors style) {
		// Colors are parsed before any getter is read.
		style.parseColors();
		this.style = style;
		if (getNavigationIcon() != null) {
			getNavigationIcon().setColorFilter(style.getArrowColor(),
					PorterDuff.Mode.SRC_IN);
		}
		setTitleTextColor(style.getTitleColor());
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TextView) {
				((TextView) getChildAt(i)).setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		// RIGHT_LEFT puts the header color at the right edge and blends toward the gradient color
		// on the left.
		setBackground(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				new int[]{style.getHeaderColor(), style.getGradientColor()}));
		applyMenuTint();
	}
}
