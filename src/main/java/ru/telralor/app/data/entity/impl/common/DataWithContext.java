/*
 * Immutable serializable pair of a data string and a context string, set once in the constructor
 * and only read afterwards.
 */
package ru.telralor.app.data.entity.impl.common;

import java.io.Serializable;

public final class DataWithContext implements Serializable {
    private final String data;
    private final String context;

    public DataWithContext(String data, String context) {
        this.data = data;
        this.context = context;
    }

    public final String getContext() {
        return this.context;
    }

    public final String getData() {
        return this.data;
    }
}
