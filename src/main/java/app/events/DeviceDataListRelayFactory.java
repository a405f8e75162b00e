/*
 * Dagger factory for DeviceDataListRelay. Because get and create each return a new relay, two
 * separately created relays never share their latest value.
 */
package app.events;

import dagger.internal.Factory;

public final class DeviceDataListRelayFactory implements Factory<DeviceDataListRelay> {

    @Override
    public DeviceDataListRelay get() {
        return create();
    }

    private static final class Holder {
        private static final DeviceDataListRelayFactory INSTANCE = new DeviceDataListRelayFactory();
    }

    public static DeviceDataListRelayFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static DeviceDataListRelay create() {
        return new DeviceDataListRelay();
    }
}
