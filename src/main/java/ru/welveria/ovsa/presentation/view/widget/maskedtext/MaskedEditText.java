package ru.welveria.ovsa.presentation.view.widget.maskedtext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.base.kit.tools.listener.SimpleTextWatcher;

/**
 * Edit text that lays typed digits over a mask such as "+7 (###) ###-##-##": each '#' takes one
 * digit, the other characters are shown as they are, up to the last digit typed. Without a mask
 * it is a plain edit text.
 */
public class MaskedEditText extends AppCompatEditText {

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mask == null || formatting) return;
                String masked = format(getRawText());
                if (!masked.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
            }
        });
    }

    public void setMask(String mask) {
        String raw = getRawText();
        this.mask = mask;
        setText(raw);
    }

    /** The digits typed into the mask's places, or the whole text while there is no mask. */
    public String getRawText() {
        String text = getText() == null ? "" : getText().toString();
        if (mask == null) return text;
        int places = 0;
        for (char c : mask.toCharArray()) if (c == '#') places++;
        String prefix = mask.contains("#") ? mask.substring(0, mask.indexOf('#')) : mask;
        String prefixDigits = prefix.replaceAll("\\D", "");
        boolean prefixed = !prefix.isEmpty() && text.startsWith(prefix);
        String digits = (prefixed ? text.substring(prefix.length()) : text).replaceAll("\\D", "");
        if (!prefixed && digits.length() > places && !prefixDigits.isEmpty() && digits.startsWith(prefixDigits)) {
            digits = digits.substring(prefixDigits.length());
        }
        return digits.length() > places ? digits.substring(0, places) : digits;
    }

    private String format(String raw) {
        if (raw.isEmpty()) return "";
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (char c : mask.toCharArray()) {
            if (next == raw.length()) break;
            if (c == '#') {
                out.append(raw.charAt(next++));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
