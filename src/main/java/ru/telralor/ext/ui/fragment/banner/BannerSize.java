/*
 * ImageView that reports its own measured height through an RxJava BehaviorSubject after every
 * measure pass, so observers can size other views to it.
 */
package ru.telralor.ext.ui.fragment.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.reactivex.subjects.BehaviorSubject;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class BannerSize extends ImageView {
    /**
     * Holds the latest height; a new subscriber first receives the most recent value, or nothing
     * before the first measure. Measure passes repeat, so the same height may be emitted several
     * times.
     */
    private final BehaviorSubject<Integer> sizeSubject;

    /**
     * Only the XML-inflation constructor exists, and a null AttributeSet is rejected.
     */
    public BannerSize(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap();
        BehaviorSubject<Integer> subject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create<Int>()");
        this.sizeSubject = subject;
    }

    public final BehaviorSubject<Integer> getSize() {
        return this.sizeSubject;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        // Publishes the measured height to subscribers
        this.sizeSubject.onNext(Integer.valueOf(getMeasuredHeight()));
    }
}
