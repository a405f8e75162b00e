/*
 * A generic holder of one result value of type T, which Gson serializes under the key result. Each
 * subclass fills it through the constructor, and it is read back through getResult.
 */
package app.form.result;

import com.google.gson.annotations.SerializedName;

import app.card.model.CardGroup;

public abstract class ResultBase<T> implements CardGroup.GroupItem<T> {

    @SerializedName("result")
    private T result;

    public ResultBase(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

}
