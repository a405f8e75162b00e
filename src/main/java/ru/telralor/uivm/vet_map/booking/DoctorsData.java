/*
 * Serializable holder for the list of doctor slots, read by DoctorPagerFragment from its
 * "argDoctorsData" argument.
 */
package ru.telralor.uivm.vet_map.booking;

import java.io.Serializable;
import java.util.List;

import app.form.Slot;

public final class DoctorsData implements Serializable {

    private List<Slot> doctors;

    public DoctorsData(List<Slot> doctors) {
        this.doctors = doctors;
    }

    public final List<Slot> getDoctors() {
        return this.doctors;
    }
}
