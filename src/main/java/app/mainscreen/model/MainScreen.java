/*
 * Top-level model of the main screen. The list of Order entries places each block type at a
 * position, and Parameters carries each block's settings. equals and hashCode cascade through
 * both, so two screens are equal only when every order entry and every block parameter matches.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreen {
    @SerializedName("order")
    private final List<Order> order;
    @SerializedName("parameters")
    private final Parameters parameters;

    public MainScreen(List<Order> order, Parameters parameters) {
        this.order = order;
        this.parameters = parameters;
    }

    public final List<Order> getOrder() {
        return this.order;
    }

    public final Parameters getParameters() {
        return this.parameters;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MainScreen)) {
            return false;
        } else {
            MainScreen that = (MainScreen)other;
            if (!Intrinsics.areEqual(this.order, that.order)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.parameters, that.parameters);
            }
        }
    }

    /**
     * The hash is the list's hash times 31 plus the parameters' hash, with nulls counting as 0.
     * The list hash depends on element order, so the same entries in another order usually hash
     * differently.
     */
    @Override
    public int hashCode() {
        List<Order> orderList = this.order;
        int parametersHash = 0;
        int result;
        if (orderList != null) {
            result = orderList.hashCode();
        } else {
            result = 0;
        }
        result *= 31;
        Parameters parametersValue = this.parameters;
        if (parametersValue != null) {
            parametersHash = parametersValue.hashCode();
        }
        return result + parametersHash;
    }

    @Override
    public String toString() {
        return "MainScreen(order=" + this.order + ", parameters=" + this.parameters + ")";
    }
}
