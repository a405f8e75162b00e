/*
 * Supplies an AB-test result from a repository cache or from the server. getAbTests asks the
 * repository whether its stored result is outdated. If it is, the call goes straight to the
 * server; otherwise it emits the stored result and falls back to the server on any error. The
 * server path builds its request from the stored websocket session, turns a response without a
 * result into an error, and saves each result it does get back into the repository, so both paths
 * share that repository.
 */
package app.interactor;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.chat.repository.AbTestRepository;
import app.chat.repository.WebsocketSessionRepository;
import app.network.api.ApiService;
import app.network.api.request.AbTestRequest;
import base.core.app.feedback.schedulers.SchedulerProvider;

import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import ru.telralor.app.execution.network.api.common_rx.response.AbTestResponse;
import ru.telralor.app.execution.network.api.common_rx.response.AbTestResult;

/**
 * Интерактор для обновления/получения результата AbTest.
 */
public final class AbTestInteractor {
    private final SchedulerProvider schedulers;
    private final AbTestRepository abTestRepository;
    private final WebsocketSessionRepository sessionRepository;
    private final ApiService rxApi;

    public AbTestInteractor(final SchedulerProvider schedulers, final AbTestRepository abTestRepo,
                            ApiService rxApi, final WebsocketSessionRepository sessionRepo) {
        this.schedulers = schedulers;
        this.abTestRepository = abTestRepo;
        this.rxApi = rxApi;
        this.sessionRepository = sessionRepo;
    }

    /**
     * Static helper used as the doOnSuccess action, so each result fetched from the server
     * replaces the cached copy.
     */
    private static void cacheAbTests(final AbTestInteractor interactor, final AbTestResult abTestResult) {
        interactor.abTestRepository.save(abTestResult);
    }

    /**
     * load runs when getAbTests is called, not at subscription. A null result becomes an error
     * because a Single cannot emit null, and that error is what triggers the server fallback.
     */
    private Single<AbTestResult> getAbTestsFromCache() {
        final AbTestResult result = this.abTestRepository.load();
        if (result != null) {
            return Single.just(result);
        } else {
            return Single.error(new RuntimeException("AbTestResult is NULL"));
        }
    }

    private Single<AbTestResult> getAbTestsFromServer() {
        // The session is read at call time and must be non-null, since its id and user id go
        // straight into the request.
        final WebsocketSession session = this.sessionRepository.load();

        // flatMap comes before doOnSuccess, so only a non-null result reaches the cache.
        return this.rxApi
                .abTest(new AbTestRequest(session.getId(), session.getUserId()))
                .flatMap(response -> extractAbTestResult(response))
                .doOnSuccess(abTestResult -> cacheAbTests(this, abTestResult))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    private static SingleSource<AbTestResult> extractAbTestResult(final AbTestResponse response) {
        return response.getResult() != null
                ? Single.just(response.getResult())
                : Single.error(new RuntimeException("AbTestResult is NULL"));
    }

    /**
     * The Throwable is ignored, so any cache failure, not only a null result, leads to a server
     * request.
     */
    private static SingleSource<AbTestResult> fallbackToServer(AbTestInteractor interactor, Throwable it) {
        return interactor.getAbTestsFromServer();
    }

    public Single<AbTestResult> getAbTests() {
        if (abTestRepository.isOutdated()) {
            return getAbTestsFromServer();
        } else {
            return getAbTestsFromCache()
                    .onErrorResumeNext(e -> fallbackToServer(this, e));
        }
    }
}
