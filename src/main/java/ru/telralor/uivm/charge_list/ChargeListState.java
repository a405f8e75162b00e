/*
 * Immutable value that bundles the four sub-states of the charge list screen (categories, charges,
 * charity, game) with an authorized flag. Instances are never changed in place: copy and
 * copyWithDefaults build new ones, and equals and hashCode compare all five fields, so two states
 * built from equal parts are equal. The no-argument constructor and the mask constructor fill
 * missing parts with idle or empty singletons.
 */
package ru.telralor.uivm.charge_list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChargeListState {
    private final CategoriesState categoriesState;
    private final ChargeListState2 chargesState;
    private final CharityState charityCategoriesState;
    private final GameState gameState;
    private final boolean authorized;

    /**
     * Mask 31 is binary 11111, so all five arguments take their defaults: idle categories, idle
     * charges, empty charity, idle game, and authorized set to true rather than false.
     */
    public ChargeListState() {
        this(null, null, null, null, false, 31, null);
    }

    /**
     * All four state objects must be non-null, because a null one throws before any field is set.
     */
    public ChargeListState(CategoriesState categoriesState, ChargeListState2 chargesState, CharityState charityState, GameState gameState, boolean authorized) {
        Intrinsics.checkNotNullParameter(categoriesState, "categoriesState");
        Intrinsics.checkNotNullParameter(chargesState, "chargesState");
        Intrinsics.checkNotNullParameter(charityState, "charityCategoriesState");
        Intrinsics.checkNotNullParameter(gameState, "gameState");
        this.categoriesState = categoriesState;
        this.chargesState = chargesState;
        this.charityCategoriesState = charityState;
        this.gameState = gameState;
        this.authorized = authorized;
    }

    // Uses the default value for each argument whose bit is set in mask
    public ChargeListState(CategoriesState categoriesState, ChargeListState2 chargesState, CharityState charityState, GameState gameState, boolean authorized, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The mask bits map to arguments as follows: 1 is categories, 2 is charges, 4 is charity,
        // 8 is game and 16 is authorized. For example, mask 6 replaces only chargesState with
        // ChargeListState2.IdleState and charityState with CharityState.EmptyState, and keeps the
        // other three as passed.
        this((mask & 1) != 0 ? CategoriesState.IdleState.INSTANCE : categoriesState, (mask & 2) != 0 ? ChargeListState2.IdleState.INSTANCE : chargesState, (mask & 4) != 0 ? CharityState.EmptyState.INSTANCE : charityState, (mask & 8) != 0 ? GameState.IdleGameState.INSTANCE : gameState, (mask & 16) != 0 ? true : authorized);
    }

    public final CategoriesState getCategoriesState() {
        return this.categoriesState;
    }

    public final ChargeListState2 getChargesState() {
        return this.chargesState;
    }

    public final CharityState getCharityCategoriesState() {
        return this.charityCategoriesState;
    }

    public final GameState getGameState() {
        return this.gameState;
    }

    public final boolean isAuthorized() {
        return this.authorized;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChargeListState)) {
            return false;
        }
        ChargeListState chargeListState = (ChargeListState) other;
        // The sub-states are compared with their own equals through areEqual, so equality depends
        // on how each state type defines it.
        return Intrinsics.areEqual(this.categoriesState, chargeListState.categoriesState) && Intrinsics.areEqual(this.chargesState, chargeListState.chargesState) && Intrinsics.areEqual(this.charityCategoriesState, chargeListState.charityCategoriesState) && Intrinsics.areEqual(this.gameState, chargeListState.gameState) && this.authorized == chargeListState.authorized;
    }

    @Override
    public int hashCode() {
        // This uses the usual multiply-by-31 chain over the four sub-state hashes, and the
        // authorized flag then adds 1 when true and 0 when false.
        int result = ((((((this.categoriesState.hashCode() * 31) + this.chargesState.hashCode()) * 31) + this.charityCategoriesState.hashCode()) * 31) + this.gameState.hashCode()) * 31;
        boolean authorized = this.authorized;
        if (authorized) {
            authorized = true;
        }
        return result + (authorized ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ChargeListState(categoriesState=" + this.categoriesState + ", chargesState=" + this.chargesState + ", charityCategoriesState=" + this.charityCategoriesState + ", gameState=" + this.gameState + ", authorized=" + this.authorized + ')';
    }

    /**
     * Here a set mask bit means keep this instance's current value, the reverse of the mask
     * constructor, with the same bit order. For example, mask 29 (31 minus 2) keeps everything
     * except chargesState, which is taken from the argument. The last parameter is ignored.
     */
    public static ChargeListState copyWithDefaults(ChargeListState chargeListState, CategoriesState categoriesState, ChargeListState2 chargesState, CharityState charityState, GameState gameState, boolean authorized, int mask, Object unused) {
        if ((mask & 1) != 0) {
            categoriesState = chargeListState.categoriesState;
        }
        if ((mask & 2) != 0) {
            chargesState = chargeListState.chargesState;
        }
        if ((mask & 4) != 0) {
            charityState = chargeListState.charityCategoriesState;
        }
        if ((mask & 8) != 0) {
            gameState = chargeListState.gameState;
        }
        if ((mask & 16) != 0) {
            authorized = chargeListState.authorized;
        }
        return chargeListState.copy(categoriesState, chargesState, charityState, gameState, authorized);
    }

    /**
     * The receiver is left untouched, and the four state arguments are checked for null before the
     * new instance is built.
     */
    public final ChargeListState copy(CategoriesState categoriesState, ChargeListState2 chargesState, CharityState charityState, GameState gameState, boolean authorized) {
        Intrinsics.checkNotNullParameter(categoriesState, "categoriesState");
        Intrinsics.checkNotNullParameter(chargesState, "chargesState");
        Intrinsics.checkNotNullParameter(charityState, "charityCategoriesState");
        Intrinsics.checkNotNullParameter(gameState, "gameState");
        return new ChargeListState(categoriesState, chargesState, charityState, gameState, authorized);
    }
}
