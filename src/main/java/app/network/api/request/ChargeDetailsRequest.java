/*
 * Immutable JSON body for payChargeById carrying a user id and a type, the latter under the key
 * type_ with a trailing underscore. Equality and hashing use both fields.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

final public class ChargeDetailsRequest {
  @SerializedName("user_id")
  private final String userId;

  @SerializedName("type_")
  private final String type;

  public ChargeDetailsRequest(@NotNull String userId, @NotNull String type) {
    super();
    this.userId = userId;
    this.type = type;
  }

  /**
   * The same reference returns true at once; otherwise both strings must match by null-safe
   * comparison.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof ChargeDetailsRequest)) {
        return false;
      }

      ChargeDetailsRequest that = (ChargeDetailsRequest) other;
      if (!Intrinsics.areEqual(userId, that.userId)) {
        return false;
      }

      if (!Intrinsics.areEqual(type, that.type)) {
        return false;
      }
      }

    return true;
    }

  public int hashCode() {
          return userId.hashCode() * 31 + type.hashCode();
      }

  public String toString() {
          return "ChargeDetailsRequest(userId=" + userId + ", type=" + type + ")";
      }
  }
