/*
 * Dagger factory whose own single instance is created lazily by a nested holder class. get and
 * create both build a fresh BooleanPublishHolder on each call.
 */
package app.events;

import dagger.internal.Factory;

public final class BooleanPublishHolderFactory implements Factory<BooleanPublishHolder> {

    @Override
    public BooleanPublishHolder get() {
        return create();
    }

    private static final class Holder {
        private static final BooleanPublishHolderFactory INSTANCE = new BooleanPublishHolderFactory();
    }

    public static BooleanPublishHolderFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static BooleanPublishHolder create() {
        return new BooleanPublishHolder();
    }
}
