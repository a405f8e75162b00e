/*
 * Choices that applyNavAnim maps to no animation, a slide or an open transition.
 */
package app.ext;

public enum NavAnim {
    NONE,
    SLIDE,
    OPEN
}
