/*
 * Contract for storing one A/B test result, reading it back, checking staleness and clearing it.
 */
package app.chat.repository;

import ru.telralor.app.execution.network.api.common_rx.response.AbTestResult;

public interface AbTestRepository {
    void save(AbTestResult abTest);

    boolean isOutdated();

    AbTestResult load();

    void clear();
}
