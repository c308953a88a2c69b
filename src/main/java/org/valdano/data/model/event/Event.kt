/*
 * Models an event that kotlinx.serialization decodes from snake_case keys, and writes its Android
 * Parcelable form by hand. writeToParcel and the companion CREATOR must visit the fields in
 * exactly the same order. Strings are written directly. Each nullable object, list or Boolean is
 * preceded by an int flag, 0 for null or 1 for present, and lists also write their size. The
 * getters work out dates, category labels, the current and upcoming reward, and the referral
 * switch from the raw fields again on every access.
 */
package org.valdano.data.model.event

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.model.common.Country
import org.valdano.data.model.common.Location
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.content.Partner
import org.valdano.data.model.content.PointsCategory
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.now
import org.valdano.data.utils.tryParse

private const val eventActionBasedCategoryId = 1

private const val eventFestivalCategoryId = 1

@Serializable
data class Event(
  val id: Int,
  @SerialName("hero_image") val heroImage: String? = null,
  val name: String? = null,
  val slug: String? = null,
  val about: String? = null,
  @SerialName("date") val dateString: String? = null,
  @SerialName("release_date") val releaseDateString: String? = null,
  @SerialName("expiration_date") val expirationDateString: String? = null,
  val tagline: String? = null,
  val location: Location? = null,
  @SerialName("event_category") val category: PointsCategory? = null,
  @SerialName("relevant_countries") val relevantCountries: List<Country>? = null,
  @SerialName("terms_and_conditions_link") val termsAndConditionsUrl: String? = null,
  @SerialName("faqs_link") val faqsUrl: String? = null,
  @SerialName("points_category") val pointsCategory: PointsCategory? = null,
  val partners: List<Partner>? = null,
  val issues: List<Issue>? = null,
  @SerialName("is_live") val isLive: Boolean? = null,
  /** URL of the event page. */
  val url: String? = null,
  /** Image URL for the lineup of artists performing. */
  @SerialName("artist_lineup") val artistLineupImageUrl: String? = null,
  val rewards: List<Reward>? = null,
  /** Hex string for the key color for the event, like "#FFFFFF" */
  @SerialName("key_color") val colorHex: String? = null,
  /** Should the UI letters and buttons, ... be light (shades of white) when displayed on top of keyColor? */
  @SerialName("use_alternate_color_scheme") val useDarkTheme: Boolean? = false,
  @SerialName("background_pattern") val backgroundPattern: String? = null
): GCContent(GCContent.ContentType.Event) {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
      override fun createFromParcel(parcel: Parcel): Event {
        var heroImage: String? = null
        var name: String? = null
        var slug: String? = null
        var about: String? = null
        var dateString: String? = null
        var releaseDateString: String? = null
        var expirationDateString: String? = null
        var tagline: String? = null
        var location: Location? = null
        var eventCategory: PointsCategory? = null
        var relevantCountries: ArrayList<Country>? = null
        var termsAndConditionsUrl: String? = null
        var faqsUrl: String? = null
        var pointsCategory: PointsCategory? = null
        var partners: ArrayList<Partner>? = null
        var issues: ArrayList<Issue>? = null
        var isLive: Boolean? = null
        var url: String? = null
        var artistLineupImageUrl: String? = null
        var rewards: ArrayList<Reward>? = null
        var colorHex: String? = null
        var useDarkTheme: Boolean? = null
        var backgroundPattern: String? = null
        // Reads must follow writeToParcel's order exactly, since one extra or missing read shifts
        // every later field.
        val id: Int = parcel.readInt()
        heroImage = parcel.readString()
        name = parcel.readString()
        slug = parcel.readString()
        about = parcel.readString()
        dateString = parcel.readString()
        releaseDateString = parcel.readString()
        expirationDateString = parcel.readString()
        tagline = parcel.readString()
        // A 0 flag means the writer stored null and skipped the object; otherwise the object's own
        // creator reads its fields from the parcel.
        location = if(parcel.readInt() == 0)  null else parcelableCreator<Location>().createFromParcel(parcel)
        eventCategory = if(parcel.readInt() == 0)  null else PointsCategory.CREATOR.createFromParcel(parcel)
        // Lists were written as flag, size, then items, so readList takes over after the flag has
        // been read.
        relevantCountries = if(parcel.readInt() == 0) null else readList(parcel, parcelableCreator<Country>())
        termsAndConditionsUrl = parcel.readString()
        faqsUrl = parcel.readString()
        pointsCategory = if(parcel.readInt() == 0)  null else PointsCategory.CREATOR.createFromParcel(parcel)
        partners = if(parcel.readInt() == 0) null else readList(parcel, Partner.CREATOR)
        issues = if(parcel.readInt() == 0) null else readList(parcel, Issue.CREATOR)
        // Booleans use two ints: the presence flag, then 1 for true or 0 for false. This keeps
        // null, false and true distinct through a round trip.
        isLive = if(parcel.readInt() == 0) null else parcel.readInt() != 0
        url = parcel.readString()
        artistLineupImageUrl = parcel.readString()
        rewards = if(parcel.readInt() == 0) null else readList(parcel, Reward.CREATOR)
        colorHex = parcel.readString()
        useDarkTheme = if(parcel.readInt() == 0) null else parcel.readInt() != 0
        backgroundPattern = parcel.readString()
        // Arguments are positional and must stay in the constructor's order.
        return Event(id, heroImage, name, slug, about, dateString, releaseDateString,
          expirationDateString, tagline, location, eventCategory, relevantCountries,
          termsAndConditionsUrl, faqsUrl, pointsCategory, partners, issues, isLive, url,
          artistLineupImageUrl, rewards, colorHex, useDarkTheme, backgroundPattern)
      }

      override fun newArray(size: Int): Array<Event?> {
        return arrayOfNulls(size)
      }
    }

    /** Reads a list written as its size followed by its items. */
    private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
      val size = parcel.readInt()
      // A negative size makes the ArrayList constructor throw IllegalArgumentException; size 0
      // yields an empty list without calling the creator.
      val list = ArrayList<T>(size)
      var i = 0
      // Reads exactly size items, and each one consumes its own fields from the parcel.
      while(i != size) {
        list.add(creator.createFromParcel(parcel))
        i++
      }
      return list
    }
  }

  /**
   * Returns heroImage unchanged.
   */
  val imageUrl: String? get() {
    return heroImage
  }

  /**
   * Parsed through tryParse again on each access; the result is not cached.
   */
  val date: LocalDateTime?
    get() = LocalDateTime.tryParse(dateString)

  val releaseDate: LocalDateTime?
    get() = LocalDateTime.tryParse(releaseDateString)

  val expirationDate: LocalDateTime?
    get() = LocalDateTime.tryParse(expirationDateString)

  /** Event category name without its leading "Global Citizen " prefix, or null if it has none. */
  val categoryName: String?
    get() = category?.name?.takeIf { it.startsWith("Global Citizen ") }?.replace("Global Citizen ", "")

  /**
   * A category with id 1 gets the shortened name with no extra prefix, and any other id gets "GC "
   * in front. A null categoryName stays null whatever the id.
   */
  val categoryNamePrefixed: String?
    get() = /** Event category names start with "Global Citizen ...". This prefixes the shortened
     * category name with "GC" instead. For example, if the category name is
     * "Global Citizen Festival", this will return "GC Festival".
     */
      if(category?.id == 1) categoryName else categoryName?.let { "GC " + it }

  /**
   * True only when a points category is present and its id is 1; a null pointsCategory gives
   * false.
   */
  val isActionBased: Boolean
    get() = pointsCategory?.id == 1

  /** @return The first reward where:
   * - startDate < NOW < endDate
   * - release date is soonest
   */
  val reward: Reward?
    get() = rewards?.sortedBy { it.releaseDate }?.firstOrNull {
      // sortedBy places rewards with a null release date first, but this check skips them. The
      // first remaining reward released strictly before now and expiring strictly after now is
      // returned. For example, with now at 13:00, a reward released 10:00 that expired 12:30 is
      // skipped, and one released 12:00 that expires 14:00 is returned. now() is called separately
      // for each comparison.
      val releaseDate = it.releaseDate
      releaseDate != null && releaseDate.compareTo(LocalDateTime.now()) < 0 &&
          it.expirationDate.let { expirationDate -> expirationDate != null && expirationDate.compareTo(LocalDateTime.now()) > 0 }
    }

  /** @return The first reward where:
   * - NOW < startDate
   * - release date is soonest
   */
  val nextReward: Reward?
    get() = rewards?.sortedBy { it.releaseDate }?.firstOrNull {
      // Release must be strictly after now, so a reward released at exactly the current instant
      // counts as neither current nor next.
      val releaseDate = it.releaseDate
      releaseDate != null && releaseDate.compareTo(LocalDateTime.now()) > 0
    }

  /**
   * Both flags must be exactly true; a null pointsCategory or a null flag turns referrals off.
   */
  val enableReferFriends: Boolean
    get() = pointsCategory?.awardReferralPoints == true && pointsCategory?.displayInApp == true

  /**
   * Writes each field in constructor order, using the flag scheme the CREATOR reads back. For
   * example, two partners produce 1, 2, then each partner's own data, while null partners produce
   * a single 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)
    out.writeString(this.heroImage)
    out.writeString(this.name)
    out.writeString(this.slug)
    out.writeString(this.about)
    out.writeString(this.dateString)
    out.writeString(this.releaseDateString)
    out.writeString(this.expirationDateString)
    out.writeString(this.tagline)
    // The flag comes first so the reader knows whether a Location follows.
    if(this.location == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      this.location.writeToParcel(out, flags)
    }
    if(this.category == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      this.category.writeToParcel(out, flags)
    }
    if(this.relevantCountries == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(this.relevantCountries.size)
      // Items are written back to back with nothing between them; the size written just before
      // tells the reader when to stop.
      var iterator: Iterator<*> = this.relevantCountries.iterator()
      while(iterator.hasNext()) {
        val item = iterator.next() as Country
        item.writeToParcel(out, flags)
      }
    }
    out.writeString(this.termsAndConditionsUrl)
    out.writeString(this.faqsUrl)
    if(this.pointsCategory == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      this.pointsCategory.writeToParcel(out, flags)
    }
    if(this.partners == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(this.partners.size)
      var iterator: Iterator<*> = this.partners.iterator()
      while(iterator.hasNext()) {
        val item = iterator.next() as Partner
        item.writeToParcel(out, flags)
      }
    }
    if(this.issues == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(this.issues.size)
      var iterator: Iterator<*> = this.issues.iterator()
      while(iterator.hasNext()) {
        val item = iterator.next() as Issue
        item.writeToParcel(out, flags)
      }
    }
    if(this.isLive == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(if(this.isLive) 1 else 0)
    }
    out.writeString(this.url)
    out.writeString(this.artistLineupImageUrl)
    if(this.rewards == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(this.rewards.size)
      var iterator: Iterator<*> = this.rewards.iterator()
      while(iterator.hasNext()) {
        val item = iterator.next() as Reward
        item.writeToParcel(out, flags)
      }
    }
    out.writeString(this.colorHex)
    // The constructor defaults useDarkTheme to false, but an explicit null still writes flag 0 and
    // reads back as null.
    if(this.useDarkTheme == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(if(this.useDarkTheme) 1 else 0)
    }
    // This is the final write and matches the reader's last readString.
    out.writeString(this.backgroundPattern)
  }
}
