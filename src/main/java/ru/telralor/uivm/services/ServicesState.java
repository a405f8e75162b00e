/*
 * Closed set of states for loading the services list. Idle and Loading are singletons with no
 * data, Data carries the loaded services and Error carries the failure. The private constructor
 * plus the marker constructor keep subclasses to these nested classes, each calling super(null).
 * Data and Error compare by their single field, while Idle and Loading use identity.
 */
package ru.telralor.uivm.services;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.data.entity.impl.services.Service;

public abstract class ServicesState {

    public static final class Data extends ServicesState {
        private final List<Service> services;

        public Data(List<Service> services) {
            super(null);
            Intrinsics.checkNotNullParameter(services, "services");
            this.services = services;
        }

        public final List<Service> getServices() {
            return this.services;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Lists compare element by element in order, so two Data states holding different
                // list objects with the same services in the same order are equal.
                return obj instanceof Data && Intrinsics.areEqual(this.services, ((Data) obj).services);
            }
            return true;
        }

        public int hashCode() {
            return this.services.hashCode();
        }

        public String toString() {
            return "Data(services=" + this.services + ')';
        }
    }

    public static final class Error extends ServicesState {
        private final Throwable error;

        public Error(Throwable error) {
            super(null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Throwable does not override equals, so two Error states are equal only when they
                // wrap the same throwable instance, unless the throwable's own class defines
                // equality.
                return obj instanceof Error && Intrinsics.areEqual(this.error, ((Error) obj).error);
            }
            return true;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "Error(error=" + this.error + ')';
        }
    }

    public static final class Idle extends ServicesState {
        /**
         * Sole instance. Since there is only one, identity equality treats every Idle reference as
         * equal.
         */
        public static final Idle INSTANCE = new Idle();


        private Idle() {
            super(null);
        }

    }

    public static final class Loading extends ServicesState {
        public static final Loading INSTANCE = new Loading();


        private Loading() {
            super(null);
        }

    }


    private ServicesState() {
    }

    public ServicesState(DefaultConstructorMarker marker) {
        this();
    }
}
