/*
 * Callback that openWaterCounters hands to loadApartments in WaterCounterViewModel2. invoke casts
 * its argument to a list of apartments, and handleApartments looks up the searched paycode and
 * posts the result onto getApartmentsEvent through the view model's static postEvent.
 */
package ru.telralor.uivm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.execution.network.api.common_rx.response.Apartment;

// Posts the apartments together with the index of the one whose paycode equals searchKey, or null
final class ApartmentMatchCallback extends Lambda implements Function1 {
    final String searchKey;
    final WaterCounterViewModel2 viewModel;

    ApartmentMatchCallback(String searchKey, WaterCounterViewModel2 viewModel) {
        super(1);
        this.searchKey = searchKey;
        this.viewModel = viewModel;
    }

    public final void handleApartments(List<Apartment> list) {
        int index;
        Intrinsics.checkNotNullParameter(list, "apartmentsList");
        Integer matchIndex = null;
        String key = this.searchKey;
        // With a null key no search runs, and the posted index stays null.
        if (key != null) {
            boolean found = false;
            Iterator<Apartment> it = list.iterator();
            int position = 0;
            // Linear scan where the first match wins: paycodes [A, B, B] with key B give 1. No
            // match gives -1, which is posted as null.
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                } else if (Intrinsics.areEqual(it.next().getPaycode(), key)) {
                    index = position;
                    break;
                } else {
                    position++;
                }
            }
            Integer boxedIndex = Integer.valueOf(index);
            if (boxedIndex.intValue() != -1) {
                found = true;
            }
            if (found) {
                matchIndex = boxedIndex;
            }
        }
        WaterCounterViewModel2 model = this.viewModel;
        // The pair carries a copy of the list, not the caller's list itself.
        WaterCounterViewModel2.postEvent(model, model.getApartmentsEvent(), new Pair(new ArrayList(list), matchIndex));
    }

    @Override
    public Object invoke(Object o) {
        handleApartments((List) o);
        return Unit.INSTANCE;
    }
}
