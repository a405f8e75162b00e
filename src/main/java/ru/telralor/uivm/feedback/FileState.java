/*
 * Models the upload state of one attached file as one of three immutable variants: in progress,
 * done with a media link, or failed. The private base constructor keeps the variants limited to
 * the nested classes. Each variant passes its Uri to the base, so getUri works on any state, and
 * it also keeps its own copy for equality. Equality is value-based within a variant only. Loading
 * and Failed objects with the same Uri are never equal, so a state change counts as a content
 * change.
 */
package ru.telralor.uivm.feedback;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileState {
    private final Uri uri;

    /**
     * The upload for fileUri has not finished yet.
     */
    public static final class Loading extends FileState {
        private final Uri fileUri;

        public Loading(Uri fileUri) {
            super(fileUri);
            this.fileUri = fileUri;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Loading) {
                    // Intrinsics.areEqual treats two null Uris as equal and otherwise defers to
                    // Uri.equals.
                    if (Intrinsics.areEqual(this.fileUri, ((Loading) other).fileUri)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.fileUri.hashCode();
        }

        @Override
        public String toString() {
            return "Loading(fileUri=" + this.fileUri + ")";
        }
    }

    /**
     * The upload finished, and mediaLink holds the link that came back for the file.
     */
    public static final class Loaded extends FileState {
        private final Uri fileUri;
        private final String mediaLink;

        public Loaded(Uri fileUri, String mediaLink) {
            super(fileUri);
            this.fileUri = fileUri;
            this.mediaLink = mediaLink;
        }

        public final String getMediaLink() {
            return this.mediaLink;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Loaded) {
                    // Both the Uri and the link must match, so a re-upload that returns a
                    // different link makes a distinct state.
                    if (Intrinsics.areEqual(this.fileUri, ((Loaded) other).fileUri) && Intrinsics.areEqual(this.mediaLink, ((Loaded) other).mediaLink)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This is the usual 31-multiplier combination, consistent with equals comparing both
            // fields.
            return (this.fileUri.hashCode() * 31) + this.mediaLink.hashCode();
        }

        @Override
        public String toString() {
            return "Loaded(fileUri=" + this.fileUri + ", mediaLink=" + this.mediaLink + ")";
        }
    }

    /**
     * The upload for fileUri did not succeed.
     */
    public static final class Failed extends FileState {
        private final Uri fileUri;

        public Failed(Uri fileUri) {
            super(fileUri);
            this.fileUri = fileUri;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Failed) {
                    if (Intrinsics.areEqual(this.fileUri, ((Failed) other).fileUri)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.fileUri.hashCode();
        }

        @Override
        public String toString() {
            return "Failed(fileUri=" + this.fileUri + ")";
        }
    }

    /**
     * Because the constructor is private, only the nested classes can extend FileState.
     */
    private FileState(Uri uri) {
        this.uri = uri;
    }

    public final Uri getUri() {
        return this.uri;
    }
}
