package ru.telralor.uivm.water_meter.history;

/** Rows of the readings history. */
public abstract class WaterCounterState {
    private WaterCounterState() {
    }

    /** The heading of one meter: its kind (cold when the type flag is set), number and short kind text. */
    public static final class CounterTypeState extends WaterCounterState {
        private final String type;
        private final String number;
        private final String kindStrShort;

        public CounterTypeState(String type, String number, String kindStrShort) {
            this.type = type;
            this.number = number;
            this.kindStrShort = kindStrShort;
        }

        public final String getType() {
            return type;
        }

        public final String getNumber() {
            return number;
        }

        public final String getKindStrShort() {
            return kindStrShort;
        }
    }
}
