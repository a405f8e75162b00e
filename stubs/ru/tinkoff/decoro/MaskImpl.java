// Stand-in for decoro (ru.tinkoff.decoro, not served): a mask of fixed characters and digit
// places that formats typed digits, e.g. "9123" as "+7 (912) 3" with the phone mask.
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public final class MaskImpl {
    private final Slot[] slots;
    private boolean hideHardcodedHead;
    private boolean forbidInputWhenFilled;

    private MaskImpl(Slot[] slots) {
        this.slots = slots;
    }

    /** A mask that takes no more digits than it has places for. */
    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots);
    }

    /** With true, the fixed characters before the first digit place are not shown while no digit is typed. */
    public void setHideHardcodedHead(boolean hideHardcodedHead) {
        this.hideHardcodedHead = hideHardcodedHead;
    }

    /** With true, digits typed after every place is filled are dropped. */
    public void setForbidInputWhenFilled(boolean forbidInputWhenFilled) {
        this.forbidInputWhenFilled = forbidInputWhenFilled;
    }

    /**
     * Puts the digits of text into the digit places, in order, and ends after the last filled one.
     * The fixed characters at the head of the mask that text already starts with are not read as
     * typed digits.
     */
    public String format(CharSequence text) {
        int head = 0;
        while (head < slots.length && slots[head].getHardcoded() != null) {
            head++;
        }
        String input = text.toString();
        String headText = headText(head);
        if (input.startsWith(headText)) {
            input = input.substring(headText.length());
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                digits.append(input.charAt(i));
            }
        }
        if (digits.length() == 0) {
            return hideHardcodedHead ? "" : headText;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (Slot slot : slots) {
            if (next == digits.length()) {
                break;
            }
            if (slot.getHardcoded() != null) {
                out.append(slot.getHardcoded().charValue());
            } else {
                out.append(digits.charAt(next++));
            }
        }
        if (next < digits.length() && !forbidInputWhenFilled) {
            out.append(digits, next, digits.length());
        }
        return out.toString();
    }

    private String headText(int head) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < head; i++) {
            text.append(slots[i].getHardcoded().charValue());
        }
        return text.toString();
    }
}
