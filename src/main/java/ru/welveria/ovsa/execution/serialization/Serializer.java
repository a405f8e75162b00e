package ru.welveria.ovsa.execution.serialization;

/**
 * Turns objects into text and back (JSON in this app, see GsonSerializer).
 */
public interface Serializer {

    String serialize(Object object);

    <T> T deserialize(String text, Class<T> type);
}
