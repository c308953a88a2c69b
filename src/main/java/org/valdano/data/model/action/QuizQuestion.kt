/*
 * Holds one quiz question with its title, explanatory text and optional answers. It is read from
 * JSON through kotlinx.serialization and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: title,
 * explanation, then the answer list. Each answer is written and read by QuestionAnswer's own
 * parcel methods.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names map the JSON keys question_text, explanatory_text and answers onto the
 * properties. Every property defaults to null, so a missing key leaves that property null.
 */
@Serializable
data class QuizQuestion(
    @SerialName("question_text")
    val title: String? = null,
    @SerialName("explanatory_text")
    val explanation: String? = null,
    @SerialName("answers")
    val answers: List<QuestionAnswer>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(explanation)
        // A leading 0 marks a null list; otherwise 1 followed by the size and the items.
        if (answers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the items so createFromParcel knows how many answers to
            // read back.
            out.writeInt(answers.size)
            for (answer in answers) {
                answer.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizQuestion> =
            object : Parcelable.Creator<QuizQuestion> {
                override fun createFromParcel(`in`: Parcel): QuizQuestion {
                    val title = `in`.readString()
                    val explanation = `in`.readString()
                    val answers =
                        if (`in`.readInt() == 0) {
                            null
                        } else {
                            val count = `in`.readInt()
                            val list = ArrayList<QuestionAnswer>(count)
                            // With a count of 3, exactly three answers are read, in the order they
                            // were written.
                            for (i in 0 until count) {
                                list.add(QuestionAnswer.CREATOR.createFromParcel(`in`))
                            }
                            list
                        }
                    return QuizQuestion(
                        title,
                        explanation,
                        answers,
                    )
                }

                override fun newArray(size: Int): Array<QuizQuestion?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
