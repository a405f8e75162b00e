/*
 * Immutable JSON body for postMainScreen with an optional user id and a required session id.
 * equals and hashCode treat a null user id as a regular value.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MainScreenRequest {

  @SerializedName("user_id")
  private final String userId;

  @SerializedName("session_id")
  private final String sessionId;

  /**
   * userId may be null; Gson then omits user_id from the body and sends only session_id.
   */
  public MainScreenRequest(String userId, @NotNull String sessionId) {
    super();
    this.userId = userId;
    this.sessionId = sessionId;
  }

  public String toString() {
    return "MainScreenRequest(userId=" + this.userId + ", sessionId=" + this.sessionId + ")";
  }

  public int hashCode() {
      // A null userId counts as 0, so userId null with sessionId "a" hashes to 97, while both set
      // to "a" give 97 * 31 + 97 = 3104.
      return (userId == null ? 0 : userId.hashCode()) * 31 + sessionId.hashCode();
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof MainScreenRequest)) {
        return false;
      }

      MainScreenRequest that = (MainScreenRequest) other;
      if (!Intrinsics.areEqual(userId, that.userId)) {
        return false;
      }

      if (!Intrinsics.areEqual(sessionId, that.sessionId)) {
        return false;
      }

    }

    return true;
  }
}
