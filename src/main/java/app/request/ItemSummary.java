/*
 * Holds a context and a title for Gson serialization; both setters reject null, though the public
 * fields can still be assigned directly or left null.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
public final class ItemSummary implements Serializable {

    @SerializedName("context")
    public String context;

    @SerializedName("title")
    public String title;

    public final void setContext(String context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
