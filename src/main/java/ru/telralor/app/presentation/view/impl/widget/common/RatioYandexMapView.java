/*
 * Map view that takes its parent's width and derives its height from a width:height ratio read
 * from the ratioViewAttrs attributes, with 3:2 as the default. Both sizes are forced EXACTLY, so
 * the height limit from the parent is not considered.
 */
package ru.telralor.app.presentation.view.impl.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.yandex.mapkit.mapview.MapView;

import app.resources.StyleAttrs;

/**
 * Как работает:
 * 1. Задаём,  например, RatioYandexMapView 3:2
 * 2. Получаем, что ширина RatioYandexMapView - ширина родителя (любая, например 1100)
 * 3. Получаем, что высота будет 1100 * 2 / 3 = 733.33 -> 733
 * 4. Изменяем высоту RatioYandexMapView с 733,333... на 733
 *
 */

public class RatioYandexMapView extends MapView {

    private int ratioWidth;
    private int ratioHeight;

    public RatioYandexMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context.obtainStyledAttributes(attrs, StyleAttrs.ratioViewAttrs, 0, 0));
    }

    /**
     * Index 0 holds the height part and index 1 the width part, in the order of
     * StyleAttrs.ratioViewAttrs; the array is recycled once both values are read.
     */
    private void readAttributes(TypedArray array) {
        ratioHeight = array.getInteger(0, 2);
        ratioWidth = array.getInteger(1, 3);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division rounds down; a width part of 0 in the attributes makes this throw
        // ArithmeticException.
        int height = ratioHeight * parentWidth / ratioWidth;
        super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
