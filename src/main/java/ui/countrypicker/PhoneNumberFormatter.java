package ui.countrypicker;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.Objects;

/**
 * Formats the number as it is typed and returns it without the country calling code. Formatting
 * stops once the user adds or removes a separator, and starts again only after the field is
 * emptied.
 */
public class PhoneNumberFormatter implements TextWatcher {
    public boolean restoring = false; //used to disable while restoration

    public boolean addPlusPrefix; // if true the country code prefix is always added before formatting
    public int countryCode;
    public io.michaelrocks.libphonenumber.android.PhoneNumberUtil phoneUtil;
    public io.michaelrocks.libphonenumber.android.AsYouTypeFormatter formatter;
    public boolean selfUpdating = false; // used to bypass our own onTextChanged
    public boolean userEdited; // if true we will stop tracking the number
    public Editable lastEditable = null; // we store the last Editable object, so we can reinitialize it

    public PhoneNumberFormatter(Context context, String countryNameCode, int countryCallingCode, boolean addPlusPrefix) {
        // A null or empty country name code is rejected before the formatter is built.
        if ((countryNameCode == null) || (countryNameCode.length() == 0)) {
            throw new IllegalArgumentException();
        } else {
            phoneUtil = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(context);
            countryCode = countryCallingCode;
            Objects.requireNonNull(phoneUtil);
            formatter = phoneUtil.getAsYouTypeFormatter(countryNameCode);

            // Make sure formatter has been reset to empty string, so we make sure to start every phone number formatting fresh
            formatter.clear();
            if (this.lastEditable != null) // See if we have any stored value to fill the editable object with
            {
                // disable this watcher so we don't try to match on the content
                restoring = true;
                // reinitialize the editable object with the last value
                String last = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.normalizeDigitsOnly(lastEditable);
                lastEditable.replace(0, lastEditable.length(), last, 0, last.length());
                // re-enable the watcher in order to format as the user enters data
                restoring = false;
            }


            this.addPlusPrefix = addPlusPrefix;
        }
    }

    /**
     * Looks at s[start, start + count); the caller must keep that range inside s.
     */
    public final boolean hasSeparator(final CharSequence s, final int start,
                                      final int count) {
        // Return true if the range contains at least one separator
        for (int i = start; i < start + count; i++) {
            char c = s.charAt(i);
            if (!PhoneNumberUtils.isNonSeparator(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {

        // In case onTextChanged was at least one time called on this instance, we will assume the user manually chooses to edit the edit text.
        // In that case, we stop modifying the text input.
        if (userEdited) {
            // Emptying the field turns formatting back on for the next edit.
            userEdited = (s.length() != 0) && true;
            return;
        }

        // Skips the callback caused by our own replace further down.
        if (selfUpdating) {
            return;
        }

        int selectionEnd = Selection.getSelectionEnd(s);
        boolean cursorAtEnd = selectionEnd == s.length();


        // format the phone number
        String formattedNumber = formatNumber(s);

        int cursorPosition = selectionEnd;

        // If the formatted result is different from the one in the EditText, the cursor position is recalculated
        if (!formattedNumber.equals(s.toString())) {

            cursorPosition = formattedNumber.length(); // search the entire formatted number for this...

            if (!cursorAtEnd) {
                int totalDigitsProcessed;
                int unformattedDigitsProcessed;
                totalDigitsProcessed = 0;
                // Counts the non-separator characters before the cursor in the unformatted text.
                for (unformattedDigitsProcessed = 0; unformattedDigitsProcessed < s.length() && unformattedDigitsProcessed < selectionEnd; unformattedDigitsProcessed++) {
                    char c = s.charAt(unformattedDigitsProcessed);
                    if (PhoneNumberUtils.isNonSeparator(c)) {
                        totalDigitsProcessed++;
                    }
                }

                int formattedDigitsProcessed = 0;

                cursorPosition = 0;
                // Finds the first formatted position with the same count before it. For example, a
                // cursor at 3 in "12345" maps to 3 in "123 45".
                for (; cursorPosition < formattedNumber.length(); cursorPosition++) {

                    if (formattedDigitsProcessed == totalDigitsProcessed) {
                        break;
                    }
                    if (PhoneNumberUtils.isNonSeparator(formattedNumber.charAt(cursorPosition))) {
                        formattedDigitsProcessed++;
                    }
                }

                // no position with the same number of digits before it was found
                if (cursorPosition == formattedNumber.length()) {
                    cursorPosition = 0;
                }
            }
        }

        // Move the cursor back over separators
        if (!cursorAtEnd) {
            // Stops at 1, so this loop never moves the cursor to 0. A cursor at 4 in "123 45"
            // steps back to 3.
            while (cursorPosition - 1 > 0 && !PhoneNumberUtils.isNonSeparator(formattedNumber.charAt(cursorPosition - 1))) {
                cursorPosition--;
            }
        }

        // replace the number
        try {
            // The flag must be set before replace, because replace calls this watcher again.
            selfUpdating = true;
            s.replace(0, s.length(), formattedNumber, 0, formattedNumber.length());
            selfUpdating = false;
            lastEditable = s; // store the original editable as the "last editable"
            Selection.setSelection(s, cursorPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String formatNumber(CharSequence s) {
        // Reset so every call formats the whole text from scratch.
        formatter.clear();

        String phoneNumber = "";
        char lastValidDigit = 0;

        String formattedNumber = "";
        String formattedNumberWithoutAreaCode = "";

        String countryCodeStr = "+" + countryCode;

        // Without addPlusPrefix, empty text or text starting with 0 is formatted as it is. In
        // every other case "+" and the calling code are put in front, e.g. "+44".
        if (!addPlusPrefix && (s.length() <= 0 || s.charAt(0) == '0'))
        {
            // we don't add the + sign if it's not desired, and the user is starting the countrycode with a leading 0
        }
        else
        {
            // no leading 0 used, the country code prefix is added
            s = countryCodeStr + s;
        }

        int length = s.length();

        // Non-separators, the leading plus included, are fed one behind. The last one is fed after
        // the loop, so formattedNumber is the output after the final character.
        for (int i = 0; i < length; i++) {

            char c = s.charAt(i);

            if (PhoneNumberUtils.isNonSeparator(c)) {

                if (lastValidDigit != 0) {
                    phoneNumber = formatter.inputDigit(lastValidDigit);

                }
                lastValidDigit = c;
            }
        }


        // Input with no non-separator characters gives an empty result.
        if (lastValidDigit != 0) {

            phoneNumber = formatter.inputDigit(lastValidDigit);
            formattedNumber = phoneNumber;

        }

        formattedNumber = formattedNumber.trim();
        formattedNumberWithoutAreaCode = formattedNumber;

        // Removes the calling-code prefix and one space after it. With code 44, "+44 123 456"
        // becomes "123 456".
        if (addPlusPrefix || (s.length() == 0) || s.charAt(0) != '0')
        {
            if (formattedNumber.length() > countryCodeStr.length()) {

                if (formattedNumber.charAt(countryCodeStr.length()) == ' ') {
                    formattedNumberWithoutAreaCode = formattedNumberWithoutAreaCode.substring(countryCodeStr.length() + 1);

                } else {
                    formattedNumberWithoutAreaCode = formattedNumberWithoutAreaCode.substring(countryCodeStr.length());

                }
            } else {
                // Output no longer than the prefix becomes empty.
                formattedNumberWithoutAreaCode = "";
            }
        }

        // We return the number without the country code prefix
        String result = !TextUtils.isEmpty(formattedNumberWithoutAreaCode) ? formattedNumberWithoutAreaCode : "";

        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        if (!selfUpdating && !userEdited) {
            // Only removing text that contains a separator counts as a user edit here; typing
            // digits keeps formatting on.
            if (count > 0 && hasSeparator(s, start, count)) {
                // changes made while restoring are not user edits
                if (restoring) {
                    return;
                } else {
                    // a user edit: stop formatting and reset the formatter
                    userEdited = true;
                    formatter.clear();
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!selfUpdating && !userEdited) {
            // Unlike beforeTextChanged, the restoring flag is not checked. Inserting a separator,
            // such as a typed space, stops formatting.
            if (count > 0 && hasSeparator(s, start, count)) {
                // a user edit: stop formatting and reset the formatter
                userEdited = true;
                formatter.clear();

            }
        }
    }
}
