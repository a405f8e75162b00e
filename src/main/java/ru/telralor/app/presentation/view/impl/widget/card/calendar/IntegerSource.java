/*
 * Declares a single public accessor typed to return an Integer.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

public class IntegerSource {

    public Integer getValue() {
        throw null;
    }
}
