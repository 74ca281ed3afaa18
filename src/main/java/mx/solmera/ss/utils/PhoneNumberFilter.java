/*
 * Input filter for a text field that rejects any edit whose resulting text the given regular
 * expression does not fully match.
 */
package mx.solmera.ss.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts an edit only when the whole resulting text matches the pattern. The pattern should
 * accept every prefix of a valid value, or typing stops half-way.
 */
public class PhoneNumberFilter implements InputFilter {

    private final Pattern pattern;

    public PhoneNumberFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text the edit would produce: the kept text before dstart, then the inserted
        // source range, then the kept text after dend. With pattern \d{0,10}, typing "a" into
        // "123" builds "123a", which fails. Returning "" drops the insertion, while null keeps it.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.isEmpty() || pattern.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
