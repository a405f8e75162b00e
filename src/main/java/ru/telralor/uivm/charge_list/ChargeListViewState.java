/*
 * A closed set of view states for the charge list, where each subclass describes one kind of row
 * or screen content. The kinds are a numbered placeholder, an idle singleton, loading, the game
 * row, hint and error messages, a charge error, a single charge, and charity categories. The base
 * constructor is private and reached only through the public marker constructor that every
 * subclass calls with null. Every subclass with data defines value equality, a matching hashCode
 * and a short toString; IdleState defines none of these and relies on identity.
 */
package ru.telralor.uivm.charge_list;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.PaymentError;

public abstract class ChargeListViewState {

    /**
     * Only the marker constructor below calls this.
     */
    private ChargeListViewState() {
    }

    /**
     * The marker argument is never read, so passing null is the normal use.
     */
    public ChargeListViewState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Equality and hashing depend only on id, and the hash is the id itself, so id 7 hashes to 7.
     */
    public static final class PlaceholderState extends ChargeListViewState {

        private final int id;

        public final int getId() {
            return id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlaceholderState)) {
                return false;
            } else {
                PlaceholderState state = (PlaceholderState)other;
                return this.id == state.id;
            }
        }

        @Override
        public int hashCode() {
            return this.id;
        }

        @Override
        public String toString() {
            return "Placeholder(id=" + this.id + ")";
        }

        public PlaceholderState(int id) {
            super(null);
            this.id = id;
        }
    }

    /**
     * This is a single shared instance with no equals override, so equality is identity and a
     * match means comparing against INSTANCE.
     */
    public static final class IdleState extends ChargeListViewState{

        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super(null);
        }
    }

    /**
     * This has one flag with a default of false; the flag is the whole of equality and hashing.
     */
    public static final class LoadingState extends ChargeListViewState {

        private final boolean loaded;

        public final boolean getLoaded() {
            return this.loaded;
        }

        public LoadingState(boolean loaded) {
            super(null);
            this.loaded = loaded;
        }

        /**
         * Mask 1 selects the default, so this is the same as new LoadingState(false).
         */
        public LoadingState() {
            this(false, 1, null);
        }

        // Uses the default value for each argument whose bit is set in mask
        public LoadingState(boolean loaded, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? false : loaded);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LoadingState)) {
                return false;
            } else {
                LoadingState state = (LoadingState)other;
                return this.loaded == state.loaded;
            }
        }

        @Override
        public int hashCode() {
            // The hash is 1 when loaded and 0 otherwise, which keeps it consistent with equals on
            // the single flag.
            int result = this.loaded ? 1 : 0;
            if (result != 0) {
                result = 1;
            }

            return result;
        }

        @Override
        public String toString() {
            return "Loading(loaded=" + this.loaded + ")";
        }
    }

    /**
     * State of the game row: the user's and robot's moves, both of which may be null, their
     * counters, whether a game has started, a nullable last-result flag, and a loaded flag.
     */
    public static final class GameItemState extends ChargeListViewState {

        private final Move user;
        private final Move robot;
        private final int userCounter;
        private final int robotCounter;
        private final boolean gameStarted;
        /**
         * This is a boxed Boolean, so it has a third value, null, besides true and false; null is
         * the default and is compared null-safely in equals.
         */
        private final Boolean isUserWonLast;
        private final boolean loaded;

        public final boolean isGameStarted() {
            return gameStarted;
        }

        public final Boolean isUserWonLast() {
            return isUserWonLast;
        }

        public final boolean isLoaded() {
            return loaded;
        }

        public final Move getRobot() {
            return robot;
        }

        public final int getRobotCounter() {
            return robotCounter;
        }

        public final Move getUser() {
            return user;
        }

        public final int getUserCounter() {
            return userCounter;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GameItemState)) {
                return false;
            } else {

                GameItemState state = (GameItemState)other;

                // The moves are compared with != (by reference), unlike the last-result flag,
                // which goes through areEqual.
                if (this.user != state.user) {
                    return false;
                } else if (this.robot != state.robot) {
                    return false;
                } else if (this.userCounter != state.userCounter) {
                    return false;
                } else if (this.robotCounter != state.robotCounter) {
                    return false;
                } else if (this.gameStarted != state.gameStarted) {
                    return false;
                } else if (!Intrinsics.areEqual(this.isUserWonLast, state.isUserWonLast)) {
                    return false;
                } else {
                    return this.loaded == state.loaded;
                }

            }
        }

        @Override
        public int hashCode() {
            // This uses the multiply-by-31 chain over all seven fields, where null moves or a null
            // last-result flag add 0 and each boolean adds 1 or 0.
            int result = (this.user != null ? this.user.hashCode() : 0) * 31;
            result = (((result + (this.robot != null ? this.robot.hashCode() : 0)) * 31 + this.userCounter) * 31 + this.robotCounter) * 31;
            result = (result + (this.gameStarted ? 1 : 0)) * 31;
            result = (result + (this.isUserWonLast != null ? this.isUserWonLast.hashCode() : 0)) * 31;
            return result + (this.loaded ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Game(user=" + this.user + ", robot=" + this.robot + ", userCounter=" + this.userCounter + ", robotCounter=" + this.robotCounter + ", gameStarted=" + this.gameStarted + ", isUserWonLast=" + this.isUserWonLast + ", loaded=" + this.loaded + ")";
        }

        public GameItemState(Move user, Move robot, int userCounter, int robotCounter, boolean gameStarted, Boolean isUserWonLast, boolean loaded) {
            super(null);
            this.user = user;
            this.robot = robot;
            this.userCounter = userCounter;
            this.robotCounter = robotCounter;
            this.gameStarted = gameStarted;
            this.isUserWonLast = isUserWonLast;
            this.loaded = loaded;
        }

        // Uses the default value for each argument whose bit is set in mask
        public GameItemState(Move user, Move robot, int userCounter, int robotCounter, boolean gameStarted, Boolean isUserWonLast, boolean loaded, int mask, DefaultConstructorMarker marker) {
            // The mask bits map as follows: 1 is user, 2 is robot, 4 is userCounter, 8 is
            // robotCounter, 0x10 is gameStarted, 0x20 is isUserWonLast and 0x40 is loaded. The
            // 0x20 test is written with == 0 and swapped branches, but it picks the same way as
            // the others.
            this((mask & 1) != 0 ? null : user, (mask & 2) != 0 ? null : robot, (mask & 4) != 0 ? 0 : userCounter, (mask & 8) != 0 ? 0 : robotCounter,
                    (mask & 0x10) != 0 ? false : gameStarted, (mask & 0x20) == 0 ? isUserWonLast : null, (mask & 0x40) != 0 ? false : loaded);
        }

        public GameItemState() {
            // 127 is 0x7F, which sets all seven bits, so every argument is replaced: both moves
            // null, both counters 0, not started, last result null, not loaded.
            this(null, null, 0, 0, false, null, false, 127, null);
        }
    }

    /**
     * Hint message with four optional strings; none of them is checked for null.
     */
    public static final class HintState extends ChargeListViewState {
        private final String title;
        private final String message;
        private final String action;
        private final String tag;

        public final String getTitle() {
            return this.title;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getAction() {
            return this.action;
        }

        public final String getTag() {
            return this.tag;
        }

        public HintState(String title, String message, String action, String tag) {
            super(null);
            this.title = title;
            this.message = message;
            this.action = action;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof HintState)) {
                return false;
            } else {
                HintState state = (HintState)other;
                if (!Intrinsics.areEqual(this.title, state.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.message, state.message)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.action, state.action)) {
                    return false;
                } else {
                    // Null fields compare equal to null through areEqual, so two hints built
                    // entirely from nulls are equal.
                    return Intrinsics.areEqual(this.tag, state.tag);
                }
            }
        }

        @Override
        public int hashCode() {
            // A null field adds 0 to the chain, so a hint with all four fields null hashes to 0.
            int result = (this.title != null ? this.title.hashCode() : 0) * 31;
            result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
            result = (result + (this.action != null ? this.action.hashCode() : 0)) * 31;
            return result + (this.tag != null ? this.tag.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Hint(title=" + this.title + ", message=" + this.message + ", action=" + this.action + ", tag=" + this.tag + ")";
        }
    }

    /**
     * This has the same four optional strings as HintState, but the instanceof check in equals
     * means an error never equals a hint with identical text.
     */
    public static final class ErrorState extends ChargeListViewState {
        private final String title;
        private final String message;
        private final String action;
        private final String tag;

        public final String getTitle() {
            return this.title;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getAction() {
            return this.action;
        }

        public final String getTag() {
            return this.tag;
        }

        public ErrorState(String title, String message, String action, String tag) {
            super(null);
            this.title = title;
            this.message = message;
            this.action = action;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ErrorState)) {
                return false;
            } else {
                ErrorState state = (ErrorState)other;
                if (!Intrinsics.areEqual(this.title, state.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.message, state.message)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.action, state.action)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.tag, state.tag);
                }
            }
        }

        @Override
        public int hashCode() {
            // This is the same null-as-0 chain as HintState, so an error and a hint with the same
            // fields share a hash code while still being unequal.
            int result = (this.title != null ? this.title.hashCode() : 0) * 31;
            result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
            result = (result + (this.action != null ? this.action.hashCode() : 0)) * 31;
            return result + (this.tag != null ? this.tag.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Error(title=" + this.title + ", message=" + this.message + ", action=" + this.action + ", tag=" + this.tag + ")";
        }
    }

    /**
     * Wraps a PaymentError that must be non-null, because the constructor throws on null before
     * storing it.
     */
    public static final class ChargeErrorResult extends ChargeListViewState {

        private final PaymentError chargeError;

        public final PaymentError getChargeError() {
            return this.chargeError;
        }

        public ChargeErrorResult(PaymentError chargeError) {
            super(null);
            Intrinsics.checkNotNullParameter(chargeError, "chargeError");
            this.chargeError = chargeError;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ChargeErrorResult)) {
                return false;
            } else {
                ChargeErrorResult result = (ChargeErrorResult)other;
                return Intrinsics.areEqual(this.chargeError, result.chargeError);
            }

        }

        @Override
        public int hashCode() {
            // The hash is taken straight from the error, which is safe to call because the
            // constructor rejects null.
            return this.chargeError.hashCode();
        }

        @Override
        public String toString() {
            return "ChargeError(chargeError=" + this.chargeError + ")";
        }
    }

    /**
     * Wraps a single Charge that must be non-null; equality and hashing delegate to the charge
     * itself.
     */
    public static final class ChargeResult extends ChargeListViewState {
        private final Charge charge;

        public final Charge getCharge() {
            return this.charge;
        }

        public ChargeResult(Charge charge) {
            super(null);
            Intrinsics.checkNotNullParameter(charge, "charge");
            this.charge = charge;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ChargeResult)) {
                return false;
            } else {
                ChargeResult result = (ChargeResult)other;
                return Intrinsics.areEqual(this.charge, result.charge);
            }
        }

        @Override
        public int hashCode() {
            return this.charge.hashCode();
        }

        @Override
        public String toString() {
            return "Charge(charge=" + this.charge + ")";
        }
    }

    /**
     * Holds the charity categories. The list may be null, and equality is null-safe through
     * areEqual, while the hash uses 0 for a null list.
     */
    public static final class CharityItemState extends ChargeListViewState {
        private final List<CharityCategory> charityCategories;

        public final List<CharityCategory> getCharityCategories() {
            return this.charityCategories;
        }

        public CharityItemState(List<CharityCategory> charityCategories) {
            super(null);
            this.charityCategories = charityCategories;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof CharityItemState)) {
                return false;
            } else {
                CharityItemState state = (CharityItemState)other;
                return Intrinsics.areEqual(this.charityCategories, state.charityCategories);
            }
        }

        @Override
        public int hashCode() {
            List<CharityCategory> categories = this.charityCategories;
            return categories != null ? categories.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Charity(charityCategories=" + this.charityCategories + ")";
        }
    }

}
