/*
 * The three values a side's move in GameData can take.
 */
package ru.telralor.uivm.charge_list;

public enum Move {
    ROCK,
    CUTS,
    PAPER
}
