/*
 * Text watcher that spaces out a ten-digit phone number as it is typed. beforeTextChanged notes
 * whether a single space is being deleted, and onTextChanged notes whether the text shrank.
 * afterTextChanged uses both to add or remove characters, and the formatting flag stops the
 * watcher from reacting to its own edits.
 */
package mx.solmera.ss.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Puts the spaces of a phone number while it is typed. FORMAT_10_DIGITS groups ten digits as
 * "55 1234 5678": a space is added right after the 2nd and the 6th digit, and deleting one of
 * those spaces also deletes the digit before it.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    public static final int FORMAT_10_DIGITS = 1;

    private final int format;
    private boolean deleting;
    private int deletedSpaceAt = -1;
    private boolean formatting;

    public PhoneNumberTextWatcher(int format) {
        this.format = format;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only a one-character deletion of a space is recorded; any other change resets the value
        // to -1.
        deletedSpaceAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        deleting = count < before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.delete and s.append below call this watcher again, and the flag makes that nested call
        // return at once.
        if (formatting || format != FORMAT_10_DIGITS) {
            return;
        }
        formatting = true;
        if (deleting) {
            // "55 |" backspace -> "5"
            if (deletedSpaceAt > 0 && deletedSpaceAt <= s.length()) {
                s.delete(deletedSpaceAt - 1, deletedSpaceAt);
            }
        } else {
            // "55" -> "55 ", "55 1234" -> "55 1234 "
            int length = s.length();
            // The length is checked only at 2 or 7, which single keystrokes reach one at a time. A
            // paste that jumps past those lengths gets no spaces.
            if ((length == 2 || length == 7) && s.charAt(length - 1) != ' ') {
                s.append(' ');
            }
        }
        formatting = false;
    }
}
