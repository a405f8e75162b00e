/*
 * Acts as both the sink and the source for a stream of OneTimeValue-wrapped triples, each holding
 * an ArrayList of DeviceData, a String and a Boolean. accept pushes into a BehaviorRelay, and each
 * subscription goes through hide() onto that relay. A subscriber who arrives late therefore gets
 * the most recently pushed value at once, then every later one.
 */
package app.events;

import java.util.ArrayList;

import app.feedback.OneTimeValue;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import kotlin.Triple;
import ru.telralor.uivm.qr_auth.DeviceData;

public final class DeviceDataListRelay extends Observable<OneTimeValue<Triple<ArrayList<DeviceData>, String, Boolean>>> implements Consumer<OneTimeValue<Triple<ArrayList<DeviceData>, String, Boolean>>> {
    private final com.jakewharton.rxrelay2.BehaviorRelay<OneTimeValue<Triple<ArrayList<DeviceData>, String, Boolean>>> relay;

    public DeviceDataListRelay() {
        // Created with no starting value, so subscribers receive nothing until the first accept.
        com.jakewharton.rxrelay2.BehaviorRelay<OneTimeValue<Triple<ArrayList<DeviceData>, String, Boolean>>> created = com.jakewharton.rxrelay2.BehaviorRelay.create();
        this.relay = created;
    }

    @Override
    public void accept(OneTimeValue<Triple<ArrayList<DeviceData>, String, Boolean>> t) {
        this.relay.accept(t);
    }

    @Override
    protected void subscribeActual(Observer<? super OneTimeValue<Triple<ArrayList<DeviceData>, String, Boolean>>> observer) {
        this.relay.hide().subscribe(observer);
    }


}
