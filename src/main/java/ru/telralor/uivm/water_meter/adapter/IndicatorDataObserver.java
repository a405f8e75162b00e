/*
 * Keeps a ScrollingPagerIndicator in step with a RecyclerView adapter by calling reattach on it
 * whenever the adapter reports a full data change.
 */
package ru.telralor.uivm.water_meter.adapter;

import androidx.recyclerview.widget.RecyclerView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class IndicatorDataObserver extends RecyclerView.AdapterDataObserver {

    final ScrollingPagerIndicator indicator;

    IndicatorDataObserver(final ScrollingPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        indicator.reattach();
    }
}
