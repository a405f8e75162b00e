/*
 * A start/stop switch whose current state isActive reports.
 */
package app.chat.repository;

public interface SessionLock {

    void start();

    boolean isActive();

    void stop();
}
