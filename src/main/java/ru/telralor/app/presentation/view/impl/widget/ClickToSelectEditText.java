/*
 * EditText that picks a value from a dialog instead of taking typed input. Choosing a row writes
 * that item's text into the field and reports the item and its position to the listener. setItems
 * stores the list, caches each item's toString() in a parallel array, and only then installs the
 * click handler, so taps do nothing before it is called. The hint read at construction becomes the
 * dialog title.
 */
package ru.telralor.app.presentation.view.impl.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

import ru.telralor.app.R;

/**
 * EditText with simple item picker
 * @param <T> item type
 */
public class ClickToSelectEditText<T> extends AppCompatEditText {

    List<T> items;
    /**
     * Parallel to items: itemTexts[i] is items.get(i).toString(), so one dialog row index selects
     * both.
     */
    String[] itemTexts;
    CharSequence hint;
    OnItemSelectedListener<T> itemSelectedListener;

    public ClickToSelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so a later setHint call does not change the dialog title.
        hint = getHint();
    }

    private void bindClickListener() {
        setOnClickListener(v -> showItemDialog(v));
    }

    private void onItemChosen(DialogInterface dialog, int which) {
        // With items [A, B], tapping the second row gives which = 1. The text becomes B's string
        // and the listener receives (B, 1).
        setText(itemTexts[which]);
        if(itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(items.get(which), which);
        }
    }

    private void showItemDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle(hint);
        builder.setItems(itemTexts, (dialog, which) -> onItemChosen(dialog, which));
        // The button has no handler of its own, so the dialog just closes and nothing is set.
        builder.setPositiveButton(R.string.cancel, null);
        builder.create().show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reapplied on every draw. With focus off the keyboard does not open, and clickable keeps
        // taps going to the click listener.
        setFocusable(false);
        setClickable(true);
    }

    /**
     * Set items for user pick
     * @param items list of items
     */
    public void setItems(List<T> items) {
        this.items = items;
        // The array is sized from the list and filled in iteration order, so its indices match
        // items.get.
        this.itemTexts = new String[items.size()];
        int i = 0;
        for (T item : this.items) {
            itemTexts[i] = item.toString();
            i++;
        }
        bindClickListener();
    }

    /**
     * Set item selected listener, called whenever item chosen
     * @param itemSelectedListener listener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener<I> {
        void onItemSelected(I item, int position);
    }
}
