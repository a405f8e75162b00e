/*
 * Describes a span of text from startIndex to lastIndex, with its string value and a changeable
 * flag that says whether a hyperlink should be added. Equality, hashing and toString use all four
 * fields.
 */
package app.chat.content;

import kotlin.jvm.internal.Intrinsics;

public final class HyperLinkData {
        private final int startIndex;
        private final int lastIndex;
        private final String value;
        private boolean shouldAddHyperLink;

        public HyperLinkData(int startIndex, int lastIndex, String value, boolean shouldAddHyperLink) {
            // Kotlin's null check throws here when value is null, so hashCode can call
            // value.hashCode() without a guard.
            Intrinsics.checkNotNullParameter(value, "value");
            this.startIndex = startIndex;
            this.lastIndex = lastIndex;
            this.value = value;
            this.shouldAddHyperLink = shouldAddHyperLink;
        }

        public final int getLastIndex() {
            return this.lastIndex;
        }

        public final boolean getShouldAddHyperLink() {
            return this.shouldAddHyperLink;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * This flag is the only field that is not final. Changing it while the object sits in a
         * hash-based collection changes its hash code, and lookups for it then fail.
         */
        public final void setShouldAddHyperLink(boolean shouldAddHyperLink) {
            this.shouldAddHyperLink = shouldAddHyperLink;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof HyperLinkData)) {
                return false;
            }
            HyperLinkData other = (HyperLinkData) object;
            if (this.startIndex != other.startIndex) {
                return false;
            }
            if (this.lastIndex != other.lastIndex) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, other.value)) {
                return false;
            }
            return this.shouldAddHyperLink == other.shouldAddHyperLink;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash. For startIndex 2, lastIndex 5, value "a" (hash 97) and
            // the flag true, the result goes from 2 to 67, then 2174, then 67395.
            int result = this.startIndex;
            result = 31 * result + this.lastIndex;
            result = 31 * result + this.value.hashCode();
            result = 31 * result + (this.shouldAddHyperLink ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "HyperLinkData(startIndex=" + this.startIndex + ", lastIndex=" + this.lastIndex + ", value=" + this.value + ", shouldAddHyperLink=" + this.shouldAddHyperLink + ")";
        }
    }
