/*
 * Serializable value holder for a payer's email and three name parts, any of which may be null.
 * getFullName joins the non-null names in the order last, first, patronymic, and getSummary puts
 * that full name and the email on separate lines. equals and hashCode compare all four fields
 * null-safely. isComplete checks only that no field is null.
 */
package ru.telralor.uivm.pay.receipt;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PayReceiptData implements Serializable {

   private final String email;
   private final String firstName;
   private final String lastName;
   private final String patronymicName;

   public PayReceiptData(final String email, final String firstName, final String lastName, final String patronymicName) {
      this.email = email;
      this.firstName = firstName;
      this.lastName = lastName;
      this.patronymicName = patronymicName;
   }

   public final String getSummary() {
      // The full name is never null, so it is always kept, even when empty. For example, with
      // lastName "L", firstName "F", patronymic null and email "e", the result is "L F\ne". With
      // all names null it is "\ne", and with email also null it is "". A limit of -1 means nothing
      // is truncated.
      return CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{this.getFullName(), this.email}), "\n", "", "", -1, "...", null);
   }

   public final String getFullName() {
      // Only nulls are dropped; empty strings stay. For example, "L", "" and "P" give "L  P", with
      // two spaces.
      return CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{this.lastName, this.firstName, this.patronymicName}), " ", "", "", -1, "...", null);
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getFirstName() {
      return this.firstName;
   }

   @Override
   public boolean equals(final Object other) {
      // Identity short-cut first; otherwise every field must match, with two nulls counting as
      // equal.
      if (this != other) {
         if (other instanceof PayReceiptData) {
            PayReceiptData data = (PayReceiptData)other;
            if (Intrinsics.areEqual(this.email, data.email)) {
               if (Intrinsics.areEqual(this.firstName, data.firstName) && Intrinsics.areEqual(this.lastName, data.lastName) && Intrinsics.areEqual(this.patronymicName, data.patronymicName)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public final String getLastName() {
      return this.lastName;
   }

   public final String getPatronymicName() {
      return this.patronymicName;
   }

   /**
    * Empty strings count as present, so a blank form collected as "" for every field still reports
    * complete.
    */
   public final boolean isComplete() {
      return this.email != null && this.firstName != null && this.lastName != null && this.patronymicName != null;
   }

   @Override
   public int hashCode() {
      String value = this.email;
      int lastHash = 0;
      // Computes ((email*31 + firstName)*31 + lastName)*31 + patronymic, using 0 for each null, so
      // it stays consistent with equals.
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.firstName;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.lastName;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      String patronymic = this.patronymicName;
      if (patronymic != null) {
         lastHash = patronymic.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return "PayReceiptData(email=" + this.email + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", patronymicName=" + this.patronymicName + ")";
   }
}
