/*
 * Builds a wrapping flow of labels, text inputs and dropdowns from a list of TemplatePart values
 * and reports to a listener whether the form is filled. loadTemplate removes every child and
 * inflates one widget per part. getFormParts reads the children back in order as TemplatePart
 * values, and updateFormState turns them into a FormState. Every keystroke and dropdown pick
 * re-runs that read-back. loadTemplate and setOnFormStateChangedListener also run it once, so a
 * listener gets the current state right away.
 */
package org.valdano.app.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.view.children
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.textfield.TextInputLayout
import org.valdano.app.R
import org.valdano.app.actions.common.TemplatePart
import org.valdano.app.utils.extensions.notEmpty
import org.valdano.data.utils.logging.Logger

/**
 * A form view that adapts to a [TemplatePart] driven layout
 *
 * We inflate various widgets from sibling XML files based on the [TemplatePart] subclass present
 * in the loaded template
 */
class NaturalLanguageForm @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private var onFormStateChangedListener: ((FormState) -> Unit)? = null
) : FlexboxLayout(context, attrs, defStyleAttr) {

    init {
        // Wrapping lets the parts flow across lines like a sentence, and it is what lets
        // isWrapBefore in appendNewLine start a new flex line.
        flexWrap = FlexWrap.WRAP
    }

    private fun appendDropdown(part: TemplatePart.Dropdown) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_natural_form_dropdown, this)
        val viewGroup = view as ViewGroup
        // Inflating with this form as root attaches the layout and returns the form itself, so the
        // freshly added widget is its last child.
        val dropdownLayout = viewGroup.children.last() as TextInputLayout
        val exposedDropdown =
            dropdownLayout.findViewById<AutoCompleteTextView>(R.id.exposedDropdown)
        exposedDropdown.setAdapter(
            ArrayAdapter(
                context, R.layout.view_natural_form_dropdown_item,
                part.options
            )
        )
        // Only a selection triggers an update; the dropdown's text is not watched otherwise.
        exposedDropdown.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ -> updateFormState(getFormParts()) }
    }

    private fun appendInput(part: TemplatePart.Input) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_natural_form_input, this)
        val viewGroup = view as ViewGroup

        val inputLayout = viewGroup.children.last() as TextInputLayout
        val defaultMinWidthPx = INPUT_DEFAULT_MIN_WIDTH_PX
        // estimatedLength is applied directly as pixels; when it is null the minimum width falls
        // back to 100 px.
        inputLayout.minimumWidth  = part.estimatedLength ?: defaultMinWidthPx

        val inputEditText = inputLayout.editText!!
        inputEditText.hint = inputEditText.context.getString(R.string.placeholder_enter_text)
        inputEditText.minimumWidth = part.estimatedLength ?: defaultMinWidthPx

        // The length filter is appended to the edit text's existing filters rather than replacing
        // them.
        part.maxCharacters?.let { maxCharacters ->
            inputEditText.filters += InputFilter.LengthFilter(maxCharacters)
        }

        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Runs on every character change and re-reads all children to rebuild the state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFormState(getFormParts())
            }
        })
    }

    /**
     * An empty label marked wrap-before forces the following children onto a new line;
     * getFormParts later reads it back as an empty Text part.
     */
    private fun appendNewLine() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_natural_form_label, this)
        val viewGroup = view as ViewGroup
        val labelTextView = viewGroup.children.last() as TextView
        labelTextView.text = ""
        val layoutParams = labelTextView.layoutParams as LayoutParams
        layoutParams.isWrapBefore = true
        labelTextView.layoutParams = layoutParams
    }

    /**
     * For [Text("Send"), Input, Text("to"), Dropdown], "Send" becomes "Send " and "to" becomes "
     * to ", because it follows an input and is not last; a newline or empty text is kept without
     * padding.
     */
    private fun appendText(index: Int, part: TemplatePart.Text, parts: List<TemplatePart>) {
        val isLast = (index == parts.size - 1)
        val isEmptyOrNewLine = part.text == "\n" || part.text.isEmpty()

        val precedingPart = parts.getOrNull(index-1)
        val addSpaceBefore =
            (precedingPart is TemplatePart.Input || precedingPart is TemplatePart.Dropdown)

        val displayText = if (isEmptyOrNewLine) {
            part.text
        } else {
            "${if (addSpaceBefore) " " else ""}${part.text}${if (isLast) "" else " "}"
        }

        val view = LayoutInflater.from(context).inflate(R.layout.view_natural_form_label, this)
        val viewGroup = view as ViewGroup
        val labelTextView = viewGroup.children.last() as TextView

        labelTextView.text = displayText
    }

    /**
     * If the form has no inputs or dropdowns, both all() checks are vacuously true, so isFilled is
     * true.
     */
    private fun updateFormState(formParts: List<TemplatePart>) {
        val allInputsValid = formParts.filterIsInstance<TemplatePart.Input>()
            .all { it.text.isNotBlank() }
        val allDropdownsValid = formParts.filterIsInstance<TemplatePart.Dropdown>()
            .all { it.text.isNotBlank() }
        // The count includes label text and its padding spaces, e.g. "Send " + "Bob" + " to " +
        // "me" gives 14.
        val currentCount = formParts.joinToString("") { it.text }.count()
        val formState = FormState(
            isFilled = allInputsValid && allDropdownsValid,
            characterCount = currentCount,
        )
        onFormStateChangedListener?.invoke(formState)
    }

    /**
     * After this, edits no longer notify anyone until a new listener is set.
     */
    fun clearOnFormStateChangedListener() {
        onFormStateChangedListener = null
    }

    /**
     * Children are classified by type, and TextInputLayouts only by their ids; an unknown id is
     * logged and skipped, and any other view is ignored.
     */
    fun getFormParts(): List<TemplatePart> {
        val formTemplateParts: MutableList<TemplatePart> = ArrayList()
        for (child in children) {
            if (child is TextView) {
                val viewText = child.text.toString()
                formTemplateParts += TemplatePart.Text(viewText)
            } else if (child is TextInputLayout) {
                if (child.id == R.id.naturalFormInput) {
                    val inputEditText = child.editText!!
                    val enteredText = inputEditText.text.toString()
                    formTemplateParts += TemplatePart.Input(text = enteredText)
                } else if (child.id == R.id.naturalFormDropdown) {
                    val dropdownEditText = child.editText!!
                    val selectedText = dropdownEditText.text.toString()
                    formTemplateParts += TemplatePart.Dropdown(text = selectedText)
                } else {
                    Logger.w("Unexpected natural language form input view with id ${child.id}")
                }
            }
        }
        return formTemplateParts
    }

    /**
     * Yields the sentence as displayed, with padding spaces between labels and the entered values.
     */
    fun getText() = getFormParts().joinToString("") { it.text }

    fun loadTemplate(parts: List<TemplatePart>) {
        this.removeAllViews()
        // When notEmpty yields null, a single default Input is shown instead of a template.
        val safeParts = parts.notEmpty()
        if (safeParts != null) {
            // The full parts list is passed along so that appendText can inspect a part's
            // neighbours.
            safeParts.forEachIndexed { i, part ->
                when (part) {
                    is TemplatePart.Text -> appendText(i, part, parts)
                    is TemplatePart.Input -> appendInput(part)
                    is TemplatePart.Dropdown -> appendDropdown(part)
                    TemplatePart.Newline -> appendNewLine()
                }
            }
        } else {
            Logger.i("NaturalLanguageForm: Loading single Input")
            appendInput(TemplatePart.Input())
        }
        // Reports the initial state of the newly built form.
        updateFormState(getFormParts())
    }

    fun setOnFormStateChangedListener(listener: (FormState) -> Unit) {
        // Setting the listener immediately invokes it with the current state.
        this.onFormStateChangedListener = listener
        updateFormState(getFormParts())
    }

    companion object {
        private const val INPUT_DEFAULT_MIN_WIDTH_PX = 100
    }

}
