/*
 * Two boolean flags that can each be written and read back independently.
 */
package app.chat.repository;

public interface PreferenceFlags {
    void setPaymentHintShown(boolean state);

    void setNeedShowCheckoutHint(boolean state);

    boolean isPaymentHintShown();

    boolean isNeedShowCheckoutHint();
}
