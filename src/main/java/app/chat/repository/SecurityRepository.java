/*
 * Contract for the access code, the fingerprint and interval toggles, and pause tracking. onStart
 * decides from these whether a check is due.
 */
package app.chat.repository;

public interface SecurityRepository {
    void setCode(String code);

    boolean isFingerprintEnabled();

    boolean isIntervalEnabled();

    void clear();

    boolean hasCode();

    void markPaused();

    void setIntervalEnabled(boolean isIntervalEnabled);

    void resetPause();

    String getCode();

    void setFingerprintEnabled(boolean isFingerprintEnabled);

    boolean onStart();
}
