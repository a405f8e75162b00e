/*
 * Holds three fixed int arrays of attribute ids: ratioViewAttrs and attrSetB with two entries
 * each, attrSetC with ten.
 */
package app.resources;

public final class StyleAttrs {
    public static final int[] ratioViewAttrs = { 0x7f040393, 0x7f040394 };
    public static final int[] attrSetB = { 0x7f040362, 0x7f040364 };
    public static final int[] attrSetC = { 0x7f0403c3, 0x7f0403c4, 0x7f0403c5, 0x7f0403c6, 0x7f0403c7, 0x7f0403c8,
            0x7f0403c9, 0x7f0403ca, 0x7f0403cb, 0x7f0403cc };
}
