// Stand-in for input-mask-android (com.redmadrobot:input-mask-android), which is not served: only
// what the app calls. A mask is a run of [0] (digit), [9] (optional digit), {c} (a fixed character
// kept in the extracted value) and plain characters (separators, shown only); the listener
// reformats the field as the user types and reports the extracted value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(
    private val format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val digits = s.filter { it.isDigit() }
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var next = 0
        var filled = true
        var inDigits = false
        var inFixed = false
        for (c in format) {
            when {
                c == '[' -> inDigits = true
                c == ']' -> inDigits = false
                c == '{' -> inFixed = true
                c == '}' -> inFixed = false
                inDigits -> if (next < digits.length) {
                    formatted.append(digits[next]); extracted.append(digits[next]); next++
                } else if (c == '0') {
                    filled = false
                }
                next < digits.length -> {
                    formatted.append(c)
                    if (inFixed) extracted.append(c)
                }
            }
        }
        editing = true
        if (formatted.toString() != s.toString()) {
            s.replace(0, s.length, formatted)
        }
        editing = false
        valueListener?.onTextChanged(filled, extracted.toString(), formatted.toString())
    }

    companion object {
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            autocomplete: Boolean = true,
            valueListener: ValueListener? = null
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
