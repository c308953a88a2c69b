/*
 * Binds a DidYouKnow page: loads the optional image with Glide, sets a fixed title, and renders
 * the body text with asterisk-marked parts drawn in the page's secondary colour. If building the
 * styled text throws, the error is logged and the raw text is shown. Previous and next buttons
 * call the page's own callbacks.
 */
package org.valdano.app.challenge.inactive.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import org.valdano.app.R
import org.valdano.app.challenge.inactive.InactiveChallengePage
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.data.utils.logging.Logger

internal class ChallengeDidYouKnowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context)
        .inflate(R.layout.challenge_didyouknow_page, parent, false))

    fun bind(didYouKnow: InactiveChallengePage.DidYouKnow) = with(itemView.context) {

        // Set image
        didYouKnow.imageUrl?.let { url ->
            Glide.with(itemView.findViewById<ImageView>(R.id.image)).load(url).centerCrop().into(itemView.findViewById<ImageView>(
                R.id.image
            ))
        }

        // Set style and text
        itemView.findViewById<TextView>(R.id.title).text = getString(R.string.action_detail_did_you_know)
        // White from resources is used when the hex is null or toColorIntOrNull yields null.
        val color = didYouKnow.secondaryColorHex?.toColorIntOrNull() ?: ContextCompat.getColor(this, R.color.white)

        try {
            // Both delimiters are the same, so this splits on every asterisk: "Drink *water*
            // daily" becomes ["Drink ", "water", " daily"].
            val parts = didYouKnow.text.split("*", "*")
            // Parts enclosed in asterisks sit at odd indices and get highlighted
            val split = parts.filterIndexed { index, _ ->
                // Only "water" is kept; text with no asterisks, like "Hi", is not
                // highlighted.
                index % 2 == 1
            }
            // Joining drops the asterisks, so the example reads "Drink water daily".
            val fullText = parts.joinToString("")

            val spannable = SpannableString(fullText)
            split.forEach {
                // Span bounds come from indexOf, the first occurrence of the part in fullText; for
                // "water" in the example that is 6 to 11.
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    fullText.indexOf(it),
                    fullText.indexOf(it) + it.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            itemView.findViewById<TextView>(R.id.text).text = spannable
        } catch (e: Throwable) {
            // The fallback shows didYouKnow.text unchanged, asterisks included.
            Logger.i(e, "Error parsing challenge did you know text: ${didYouKnow.text}")
            itemView.findViewById<TextView>(R.id.text).text = didYouKnow.text
        }

        // Set navigation buttons
        itemView.findViewById<View>(R.id.btnPrevious).setOnClickListener { didYouKnow.previousListener() }
        // Listeners are set on every bind, so a recycled holder calls the current page's
        // callbacks.
        itemView.findViewById<View>(R.id.btnNext).setOnClickListener { didYouKnow.nextListener() }
    }
}
