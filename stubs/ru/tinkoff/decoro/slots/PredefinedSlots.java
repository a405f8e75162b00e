// Stand-in for decoro (ru.tinkoff.decoro, not served): the masks the app uses.
package ru.tinkoff.decoro.slots;

public final class PredefinedSlots {
    /** +7 (___) ___-__-__, each '_' a digit. */
    public static final Slot[] RUS_PHONE_NUMBER = parse("+7 (___) ___-__-__");

    private PredefinedSlots() {
    }

    private static Slot[] parse(String pattern) {
        Slot[] slots = new Slot[pattern.length()];
        for (int i = 0; i < slots.length; i++) {
            char c = pattern.charAt(i);
            slots[i] = new Slot(c == '_' ? null : c);
        }
        return slots;
    }
}
