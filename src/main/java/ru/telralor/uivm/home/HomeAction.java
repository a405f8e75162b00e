/*
 * Actions the home toolbar's action button can stand for.
 */
package ru.telralor.uivm.home;

public enum HomeAction {
    SIGN_IN,
    SETTINGS
}
