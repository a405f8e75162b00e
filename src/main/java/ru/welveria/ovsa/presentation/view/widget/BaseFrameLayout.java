/*
 * The FrameLayout form of the same pattern: attributes are read in the constructor, the optional
 * layout is inflated when inflation finishes, ButterKnife binds, and then onInitView runs. Actions
 * are handed to ActionHelper.
 */
package ru.welveria.ovsa.presentation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleableRes;

import butterknife.ButterKnife;
import adapterkit.view.ActionHandler;
import adapterkit.view.ActionHelper;

public abstract class BaseFrameLayout extends FrameLayout implements ActionHandler {

    /**
     * Only the two-argument constructor exists, so a default style attribute is never passed when
     * the attributes are read.
     */
    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Binding comes after the optional inflate so that views from getLayoutToInflate can be
        // found, and before onInitView so its bound fields are ready.
        ButterKnife.bind(this);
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

    @Override
    public boolean onAction(Action action, int data) {
        return ActionHelper.handle(this, action, data);
    }

    @Override
    public boolean onAction(Action action) {
        return ActionHelper.handle(this, action);
    }
}
