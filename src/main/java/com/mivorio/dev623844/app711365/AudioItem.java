/*
 * A Parcelable with no fields. writeToParcel writes nothing and CREATOR builds a fresh empty item,
 * so an item read back from a parcel is a new instance.
 */
package com.mivorio.dev623844.app711365;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that the audio service's broadcast carries.
 */
public final class AudioItem implements Parcelable {
  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
    @Override
    public AudioItem createFromParcel(Parcel in) {
      // Reads nothing from in, matching writeToParcel, so the parcel's position is left where it
      // was.
      return new AudioItem();
    }

    @Override
    public AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
}
