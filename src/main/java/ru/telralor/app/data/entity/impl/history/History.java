/*
 * Declares an empty class with no fields or methods.
 */
package ru.telralor.app.data.entity.impl.history;

public class History {
}
