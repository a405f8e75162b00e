/*
 * A base class for custom ConstraintLayout views. Subclasses may supply a styleable array and a
 * layout resource. The constructor reads the styled attributes through onReadAttributes and then
 * recycles them. After inflation, onFinishInflate inflates the subclass layout into this view and
 * calls onInitView. Both onAction overloads hand the action to ActionHelper with this view.
 */
package ru.welveria.ovsa.presentation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapterkit.view.ActionHandler;
import adapterkit.view.ActionHelper;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ActionHandler{

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getStyleableResource and onReadAttributes run inside the super constructor chain, before
        // a subclass's field initializers, so overrides must not rely on subclass instance fields.
        if(getStyleableResource() != null) {
            readAttributes(context.obtainStyledAttributes(attrs, getStyleableResource()));
        }
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(getStyleableResource() != null) {
            readAttributes(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, 0));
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
        // A layout id of 0, the default, means children come only from the XML that declares this
        // view.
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

    @Override
    public boolean onAction(Action action, int data) {
        return ActionHelper.handle(this, action, data);
    }

    @Override
    public boolean onAction(Action action) {
        return ActionHelper.handle(this, action);
    }
}
