/*
 * Carries one non-null-checked account id for a fixed Play Games domain and writes it into a
 * Parcel as field number 1; CREATOR is the Parcelable.Creator Android uses to read instances back.
 */
package app.playgames;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlayGamesAccount extends AccountScope {
   public static final Parcelable.Creator<PlayGamesAccount> CREATOR = new com.google.android.material.datepicker.e_2(15);
   public final String accountId;

   public PlayGamesAccount(String accountId) {
      com.bumptech.glide.c_2.i(accountId);
      this.accountId = accountId;
   }

   @Override
   public final String getDomain() {
      return "playgames.google.com";
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerPosition = com.bumptech.glide.f_2.q0(20293, parcel);
      // Field number 1 identifies accountId in the parcel, so whatever reads it back must use the
      // same number.
      com.bumptech.glide.f_2.m0(parcel, 1, this.accountId);
      com.bumptech.glide.f_2.v0(headerPosition, parcel);
   }
}
