/*
 * Holds optional portrait and landscape image strings and parcels them as two strings, portrait
 * first; createFromParcel reads them back in that same order, so both sides must change together.
 */
package org.valdano.data.model.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Image(
  val portrait: String? = null,
  val landscape: String? = null
):
  Parcelable
{

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(portrait)
    out.writeString(landscape)
  }

  companion object {

    @Suppress("unused")
    @JvmField val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {

      override fun createFromParcel(`in`: Parcel) =
        Image(`in`.readString(), `in`.readString())

      override fun newArray(size: Int) =
        arrayOfNulls<Image>(size)
    }
  }
}
