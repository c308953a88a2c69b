/*
 * Holds a contact record decoded from JSON with kotlinx.serialization, where three fields take
 * their values from snake_case keys. It also implements Parcelable by hand so the record can
 * travel in a Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in the same
 * order, with an int flag before each nullable nested value.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except id has a null default, so JSON may leave those keys out.
 */
@Serializable
data class ActionContact(
    val id: Int,
    val name: String? = null,
    val title: String? = null,
    val email: String? = null,
    @SerialName("twitter_handle")
    val twitter: String? = null,
    val office: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("political_party")
    val politicalParty:PoliticalParty? = null,
    val salutation: String? = null,
    val divisions: List<ContactDivision>? = null
):Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(email)
        parcel.writeString(twitter)
        parcel.writeString(office)
        parcel.writeString(avatarUrl)
        // Writes 0 when the party is absent, or 1 followed by the party's own fields;
        // createFromParcel checks this flag before reading them.
        if (politicalParty == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            politicalParty.writeToParcel(parcel, flags)
        }
        parcel.writeString(salutation)
        if (divisions == null) parcel.writeInt(0)
        else {
            // presence flag, then the element count, then each element
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(divisions.size)
            for (division in divisions) {
                division.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionContact> = object : Parcelable.Creator<ActionContact> {
            override fun createFromParcel(parcel: Parcel): ActionContact {
                // Each read follows the write order exactly; swapping any two reads would shift
                // every later value.
                val id = parcel.readInt()
                val name = parcel.readString()
                val title = parcel.readString()
                val email = parcel.readString()
                val twitter = parcel.readString()
                val office = parcel.readString()
                val avatarUrl = parcel.readString()
                val politicalParty = if (parcel.readInt() == 0) null
                else PoliticalParty.CREATOR.createFromParcel(parcel)
                val salutation = parcel.readString()
                // For two divisions the parcel holds 1, 2, then two division records; a stored 0
                // yields null.
                val divisions = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<ContactDivision>(size)
                    repeat(size) {
                        list.add(ContactDivision.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null
                return ActionContact(id, name, title, email, twitter, office, avatarUrl, politicalParty, salutation, divisions)
            }

            // Each slot of the returned array starts as null.
            override fun newArray(size: Int): Array<ActionContact?> = arrayOfNulls(size)

        }
    }

}
