/*
 * An RxJava mapping function that hands its held list and the incoming Boolean to
 * MainScreenInteractor.withResult, then returns that same list.
 */
package app.interactor;

import io.reactivex.functions.Function;

import java.util.List;

public final class BooleanListConsumer implements Function {
    public final List items;

    public BooleanListConsumer(List items) {
        this.items = items;
    }

    @Override
    public final Object apply(Object value) {
        List list = items;
        MainScreenInteractor.withResult(list, (Boolean) value);
        return list;
    }
}
