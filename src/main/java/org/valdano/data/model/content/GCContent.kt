/*
 * Base type for six content kinds, carrying a type tag that serialization skips and that defaults
 * to Action. Callers narrow it with the safe-cast helpers, compare it per subtype, read an id
 * through id(), and send it through a Parcel that carries only the tag name.
 */
package org.valdano.data.model.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.logging.Logger

/**
 * Inheritable base class for all GC types.
 */
@Serializable
open class GCContent(
  @Transient
  val contentType: ContentType = ContentType.Action,
) : Parcelable {

  /**
   * Parceled by name and restored with valueOf, so a renamed constant makes createFromParcel throw
   * for a name written earlier.
   */
  enum class ContentType {
    Action,
    Reward,
    Article,
    Event,
    Campaign,
    Challenge,
  }

  /**
   * Each helper returns null rather than throwing when the instance is not that subtype.
   */
  fun asAction() = this as? Action
  fun asArticle() = this as? Article
  fun asCampaign() = this as? Campaign
  fun asEvent() = this as? Event
  fun asReward() = this as? Reward

  /**
   * Equality only holds when both sides are the same one of the six subtypes, deferring to that
   * subtype's ==; a plain GCContent never equals anything, itself included.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Action && this is Action) {
      return other == this
    } else if (other is Reward && this is Reward) {
      return other == this
    } else if (other is Article && this is Article) {
      return other == this
    } else if (other is Event && this is Event) {
      return other == this
    } else if (other is Campaign && this is Campaign) {
      return other == this
    } else if (other is Challenge && this is Challenge) {
      return other == this
    }
    return false
  }

  override fun hashCode(): Int {
    return when (this) {
      is Action -> hashCode()
      is Reward -> hashCode()
      is Article -> hashCode()
      is Event -> hashCode()
      is Campaign -> hashCode()
      is Challenge -> hashCode()
      else -> this::class.java.hashCode()
    }
  }

  /**
   * Returns the subtype's id, or logs a warning and gives -1 for anything else, such as a plain
   * GCContent.
   */
  fun id() = when(this) {
    // TODO add all content types including Achievements
    is Action -> id
    is Reward -> id
    is Article -> id
    is Event -> id
    is Campaign -> id
    is Challenge -> id
    else -> -1.also {
      Logger.w("Unexpected GCContentType $this")
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(contentType.name)
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<GCContent> =
      object : Parcelable.Creator<GCContent> {

        override fun createFromParcel(`in`: Parcel): GCContent =
          GCContent(ContentType.valueOf(`in`.readString()!!))

        override fun newArray(size: Int): Array<GCContent?> =
          arrayOfNulls(size)
      }
  }
}
