/*
 * The LinearLayout form of the same pattern: attributes are read in the constructor, the optional
 * layout is inflated into this view when inflation finishes, and then onInitView runs. Unlike its
 * siblings, it does not handle actions.
 */
package ru.welveria.ovsa.presentation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleableRes;

public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs before a subclass's fields are initialized, so overrides must work without
        // them.
        if(getStyleableResource() != null) {
            readAttributes(context.obtainStyledAttributes(attrs, getStyleableResource()));
        }
    }

    private void readAttributes(TypedArray attributes) {
        onReadAttributes(attributes);
        attributes.recycle();
    }

    protected void onReadAttributes(TypedArray attributes) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(getLayoutToInflate() != 0) {
            inflate(getContext(), getLayoutToInflate(), this);
        }
        onInitView();
    }

    protected abstract void onInitView();

    @LayoutRes
    protected int getLayoutToInflate() {
        return 0;
    }

    @StyleableRes
    protected int[] getStyleableResource() {
        return null;
    }
}
