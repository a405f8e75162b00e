/*
 * Null-safe check that a boxed Integer equals 1; null gives false.
 */
package app.ext;

public final class IntegerExtensionsKt {
    public static final boolean isOne(Integer receiver) {
        return receiver != null && receiver.intValue() == 1;
    }


}
