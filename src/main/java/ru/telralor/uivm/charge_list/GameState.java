/*
 * Game state for a user and a robot. GameData holds an optional Move for each side, a counter for
 * each, a started flag and a nullable Boolean, and IdleGameState is a singleton. GameData is
 * immutable with value equality. Its no-argument constructor goes through the mask constructor so
 * that every field takes its default.
 */
package ru.telralor.uivm.charge_list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class GameState {
    private GameState() {
    }

    public static final class GameData extends GameState {
        @Nullable
        private final Move user;
        @Nullable
        private final Move robot;
        private final int userCounter;
        private final int robotCounter;
        private final boolean gameStarted;
        @Nullable
        private final Boolean isUserWonLast;

        public GameData() {
            // 63 = 1+2+4+8+16+32 sets all six bits, giving null moves, zero counters, false and
            // null.
            this(null, null, 0, 0, false, null, 63, null);
        }

        public GameData(@Nullable final Move user, @Nullable final Move robot, final int userCounter, final int robotCounter, final boolean gameStarted, @Nullable final Boolean isUserWonLast) {
            super();
            this.user = user;
            this.robot = robot;
            this.userCounter = userCounter;
            this.robotCounter = robotCounter;
            this.gameStarted = gameStarted;
            this.isUserWonLast = isUserWonLast;
        }

        // Each set bit in mask replaces the matching argument with its default.
        public GameData(final Move user, final Move robot, final int userCounter, final int robotCounter, final boolean gameStarted, final Boolean isUserWonLast, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
            // For example, mask 12 (bits 4 and 8) zeroes both counters and keeps the other four
            // arguments.
            this((mask & 1) != 0 ? null : user, (mask & 2) != 0 ? null : robot, (mask & 4) != 0 ? 0 : userCounter, (mask & 8) != 0 ? 0 : robotCounter, (mask & 16) != 0 ? false : gameStarted, (mask & 32) != 0 ? null : isUserWonLast);
        }

        /**
         * Only the two counters have getters; the other fields are readable only through equals,
         * hashCode and toString.
         */
        public final int getRobotCounter() {
            return this.robotCounter;
        }

        public final int getUserCounter() {
            return this.userCounter;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GameData)) {
                return false;
            }
            GameData that = (GameData) other;
            // Moves are enum constants with one instance each, so comparing references is enough,
            // and null equals only null.
            if (this.user != that.user) {
                return false;
            }
            if (this.robot != that.robot) {
                return false;
            }
            if (this.userCounter != that.userCounter) {
                return false;
            }
            if (this.robotCounter != that.robotCounter) {
                return false;
            }
            if (this.gameStarted != that.gameStarted) {
                return false;
            }
            // areEqual because the Boolean may be null on either side.
            if (!Intrinsics.areEqual(this.isUserWonLast, that.isUserWonLast)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int n = (this.user == null) ? 0 : this.user.hashCode();
            // Null fields add 0 and the started flag adds 1 or 0, so a GameData with all defaults
            // hashes to 0.
            return ((((n * 31 + ((this.robot == null) ? 0 : this.robot.hashCode())) * 31 + this.userCounter) * 31 + this.robotCounter) * 31 + (this.gameStarted ? 1 : 0)) * 31 + ((this.isUserWonLast == null) ? 0 : this.isUserWonLast.hashCode());
        }

        @NotNull
        @Override
        public String toString() {
            return "Data(user=" + this.user + ", robot=" + this.robot + ", userCounter=" + this.userCounter + ", robotCounter=" + this.robotCounter + ", gameStarted=" + this.gameStarted + ", isUserWonLast=" + this.isUserWonLast + ")";
        }
    }

    public static final class IdleGameState extends GameState {
        /**
         * The only idle instance; it is compared by identity.
         */
        public static final IdleGameState INSTANCE = new IdleGameState();

        private IdleGameState() {
            super();
        }
    }
}
