/*
 * Lazily held singleton factory whose get builds a new GsonSerializer, and so a new Gson, on every
 * call.
 */
package ru.telralor.app.execution.websocket.connector.gson;

/**
 * создает {@link GsonSerializer}
 */
public final class GsonSerializerFactory implements dagger.internal.Factory<GsonSerializer> {

	public static GsonSerializer newSerializer(
	) {
		return new GsonSerializer(
		);
	}

	public static GsonSerializerFactory getInstance() {
		return InstanceHolder.INSTANCE;
	}

	@Override
	public GsonSerializer get() {
		return GsonSerializerFactory.newSerializer(
		);
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the instance is created once.
	 */
	private static final class InstanceHolder {
		private static final GsonSerializerFactory INSTANCE = new GsonSerializerFactory();
	}
}
