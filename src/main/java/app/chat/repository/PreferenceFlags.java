package app.chat.repository;

/**
 * Two independent boolean flags, each with its own getter and setter.
 */
public interface PreferenceFlags {
    void setFlagA(boolean isFlagA);

    void setFlagB(boolean isFlagB);

    boolean isFlagA();

    boolean isFlagB();
}
