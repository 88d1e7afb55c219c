/*
 * A Parcelable.Creator that rebuilds ChargeItem objects from a Parcel through ChargeItem's Parcel
 * constructor. Typed helpers sit behind the raw interface methods.
 */
package com.fennedor.guild.ui.me;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeCoinCreator implements Parcelable.Creator {
   public ActivityChargeCoin.ChargeItem createItem(Parcel parcel) {
      return new ActivityChargeCoin.ChargeItem(parcel);
   }

   public ActivityChargeCoin.ChargeItem[] newItemArray(int size) {
      return new ActivityChargeCoin.ChargeItem[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createItem(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      // The array's runtime type is ChargeItem[], so callers can cast the result to that type.
      return this.newItemArray(size);
   }
}
