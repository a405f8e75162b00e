// Stand-in for decoro (ru.tinkoff.decoro, not served): one position of a mask, either a fixed
// character or a place for one digit that the user types.
package ru.tinkoff.decoro.slots;

public final class Slot {
    final Character hardcoded;

    Slot(Character hardcoded) {
        this.hardcoded = hardcoded;
    }

    public Character getHardcoded() {
        return hardcoded;
    }
}
