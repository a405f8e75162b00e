/*
 * Singleton RxJava mapping function: it passes each WaterCountersListResponse to
 * WaterCounterInteractor.toResponse and returns the response itself, not anything that call
 * produces.
 */
package app.interactor;

import io.reactivex.functions.Function;

import ru.telralor.app.execution.network.api.common_rx.response.WaterCountersListResponse;

public final class CommonResponseChecker implements Function {
    public static final CommonResponseChecker INSTANCE = new CommonResponseChecker();

    private CommonResponseChecker() {
    }

    @Override
    public final Object apply(Object value) {
        WaterCountersListResponse response = (WaterCountersListResponse) value;
        WaterCounterInteractor.toResponse(response);
        return response;
    }
}
