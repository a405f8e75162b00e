/*
 * Models the states a services screen can show. The private constructor means only the nested
 * classes can extend it: Placeholder carries an int id, ItemService wraps one Service, Loading and
 * Empty are single shared instances, and ErrorState carries four strings that may be null. The
 * three data-carrying states compare by value, so two separately built states with equal contents
 * are interchangeable. Loading and Empty keep identity equality, which behaves like value equality
 * because each has only one instance.
 */
package ru.telralor.uivm.services;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.services.Service;

public abstract class UiState {

  public static final class Placeholder extends UiState {

    /**
     * The id is the whole identity: it alone drives equals and hashCode, and it is returned as the
     * hash unchanged, so Placeholder(7) hashes to 7.
     */
    private final int id;

    public Placeholder(int id) {
      this.id = id;
    }

    public final int getId() {
      return id;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Placeholder)) return false;
      Placeholder placeholder = (Placeholder) other;
      return id == placeholder.id;
    }

    @Override
    public int hashCode() {
      return id;
    }

    @Override
    public String toString() {
      return "Placeholder(id=" + id + ")";
    }
  }

  public static final class ItemService extends UiState {

    private final Service service;

    public ItemService(Service service) {
      this.service = service;
    }

    public final Service getService() {
      return service;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ItemService)) return false;
      ItemService that = (ItemService) other;
      // Equality is delegated to Service's own equals, so two wrappers around equal services count
      // as the same state.
      return Intrinsics.areEqual(service, that.service);
    }

    @Override
    public int hashCode() {
      return service.hashCode();
    }

    @Override
    public String toString() {
      return "ItemService(service=" + service + ")";
    }
  }

  public static final class Loading extends UiState {

    /**
     * Callers compare against this shared instance, since the private constructor stops any other
     * Loading from existing.
     */
    public static final Loading INSTANCE = new Loading();

    private Loading() {
    }
  }

  public static final class Empty extends UiState {

    /**
     * As with Loading, this is the only Empty there can be, so identity comparison is enough.
     */
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }
  }

  public static final class ErrorState extends UiState {
    private final String title;
    private final String message;
    private final String action;
    private final String tag;

    public ErrorState(String title, String message, String action, String tag) {
      this.title = title;
      this.message = message;
      this.action = action;
      this.tag = tag;
    }

    public final String getAction() {
      return action;
    }

    public final String getMessage() {
      return message;
    }

    public final String getTag() {
      return tag;
    }

    public final String getTitle() {
      return title;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ErrorState)) return false;
      ErrorState that = (ErrorState) other;
      return Objects.equals(title, that.title) &&
          Objects.equals(message, that.message) &&
          Objects.equals(action, that.action) &&
          Objects.equals(tag, that.tag);
    }

    /**
     * Each field's hash is added and the running total multiplied by 31, with null counting as 0.
     * Title hash h with the rest null gives h*31*31*31 = 29791h, while a lone tag hash t gives
     * just t, so field order changes the result.
     */
    @Override
    public int hashCode() {
      int result = (title == null ? 0 : title.hashCode()) * 31;
      result = (result + (message == null ? 0 : message.hashCode())) * 31;
      result = (result + (action == null ? 0 : action.hashCode())) * 31;
      return result + (tag != null ? tag.hashCode() : 0);
    }

    @Override
    public String toString() {
      // The label printed is "Error", not the class name, so log output will not contain
      // "ErrorState".
      return "Error(" +
          "title=" + title +
          ", message=" + message +
          ", action=" + action +
          ", tag=" + tag +
          ')';
    }
  }

  private UiState() {
  }
}
