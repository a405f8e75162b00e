/*
 * Binds the date TextView of a DateBadgeChatMessageView by id. A missing view or a view of another
 * type fails the lookup.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class DateBadgeChatMessageView_ViewBinding implements Unbinder {

    @UiThread
    public DateBadgeChatMessageView_ViewBinding(DateBadgeChatMessageView target, View source) {

        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);

    }

    @Override
    public void unbind() {
        
    }
}
