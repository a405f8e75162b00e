package app.interactor;

import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.ResponseBody;
/**
 * Passes the mapped value, cast to ResponseBody, and the held list to EpsPaymentRepository.returnList. It
 * then returns that same list instance.
 */
public final class CookiesStoringFunction implements Function {
    public final List items;

    public CookiesStoringFunction(List items) {
        this.items = items;
    }

    @Override
    public final Object apply(Object body) {
        List list = items;
        EpsPaymentRepository.returnList(list, (ResponseBody) body);
        return list;
    }
}
