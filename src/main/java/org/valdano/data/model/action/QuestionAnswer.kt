/*
 * Holds one answer option with its text and a nullable correctness flag, serialized under the key
 * "correct", and parcels the text followed by an int 0 for null, or 1 followed by 1/0.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuestionAnswer(
    val text: String? = null,
    @SerialName("correct") val isCorrect: Boolean? = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionAnswer> {
            override fun createFromParcel(parcel: Parcel) = QuestionAnswer(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<QuestionAnswer>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        // The argument is evaluated first, so the inner writeInt(1) lands before the value.
        writeInt(if (isCorrect == null) 0 else {
            writeInt(1)
            if (isCorrect) 1 else 0
        })
    }
}
