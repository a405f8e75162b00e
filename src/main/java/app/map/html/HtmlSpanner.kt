/*
 * Converts an HTML string into styled Android text by turning style-like attributes on span, div
 * and p elements into text spans. fromHtml renames those tags so Android's parser hands them to
 * handleTag instead of treating them itself. handleTag records the output position and attributes
 * when a tag opens, and when it closes passes them with the current end position to that tag's
 * handler. The handlers call applySpans, and the p handler also wraps its range in newlines. The
 * result is stripped of leading and trailing spaces and newlines.
 */
package app.map.html

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import org.xml.sax.XMLReader
import java.util.LinkedList

class HtmlSpanner : Html.TagHandler {

    /**
     * One handler per supported tag; fromHtml and handleTag both walk this list, so a tag added
     * here is both renamed and handled.
     */
    private val tagHandlers = LinkedList<SpanTag>()
    /**
     * Stack of opened elements, each holding the output length at the opening tag and its
     * attributes. A closing tag pops the most recent entry whatever its name, so elements must
     * nest properly. The stack lives on the instance and carries over between fromHtml calls.
     */
    private val openTags = LinkedList<Pair<Int, HashMap<String, String>>>()

    init {
        tagHandlers.add(object : SpanTag {
            override fun tagName(): String = "span"

            override fun handle(attributes: HashMap<String, String>, output: Editable,
                                start: Int, end: Int) {
                applySpans(attributes, output, start, end)
            }
        })

        tagHandlers.add(object : SpanTag {
            override fun tagName(): String = "div"

            override fun handle(attributes: HashMap<String, String>, output: Editable, start: Int, end: Int) {
                applySpans(attributes, output, start, end)
            }

        })

        tagHandlers.add(object : SpanTag {
            override fun tagName(): String = "p"

            override fun handle(attributes: HashMap<String, String>, output: Editable, start: Int, end: Int) {
                applySpans(attributes, output, start, end)

                // The end newline goes in first so the start insertion cannot shift it. For a
                // range 3..8, inserting at 8 then 3 surrounds the text. Inserting at 3 first would
                // move the text to 4..9, and the second newline would land before its last
                // character.
                output.insert(end, "\n")
                output.insert(start, "\n")
            }
        })
    }

    /**
     * Contract for one supported element: tagName is the plain HTML name, and handle receives the
     * attributes captured at the opening tag plus the output range from that opening to the
     * closing tag.
     */
    interface SpanTag {
        fun tagName(): String
        fun handle(attributes: HashMap<String, String>, output: Editable, start: Int, end: Int)
    }

    companion object SpanFactory {
        private fun defaultFlags(): Int {
            // Exclusive at both ends, so text later inserted at either boundary, such as the p
            // newlines, stays outside the span.
            return Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        }

        private fun createBackgroundSpan(map: HashMap<String, String>): Any? {
            val attr = "background-color"

            // An absent attribute, or a value that Color.parseColor rejects (caught here), yields
            // no span; "transparent" is mapped to Color.TRANSPARENT directly.
            return map[attr]?.let {
                try {
                    return@let BackgroundColorSpan(if (it == "transparent") Color.TRANSPARENT else Color.parseColor(it))
                } catch (e: Exception) {

                }
                return@let null
            }
        }

        private fun createForegroundSpan(map: HashMap<String, String>): Any? {
            val attr = "text-color"

            return map[attr]?.let {
                try {
                    return@let ForegroundColorSpan(Color.parseColor(it))
                } catch (e: Exception) {

                }
                return@let null
            }
        }

        private fun createDecorationSpan(map: HashMap<String, String>): Any? {
            val attr = "text-decoration"

            return map[attr]?.let {
                // Only these two values make a span; any other value makes none.
                return@let when (it) {
                    "line-through" -> StrikethroughSpan()
                    "underline" -> UnderlineSpan()
                    else -> null
                }
            }
        }

        private fun createPaddingBottomSpan(map: HashMap<String, String>): Any? {
            val attr = "padding-bottom"

            return map[attr]?.let {
                return@let null
            }
        }

        private fun createPaddingTopSpan(map: HashMap<String, String>): Any? {
            val attr = "padding-top"

            return map[attr]?.let {
                return@let null
            }
        }

        private fun createTextSizeSpan(map: HashMap<String, String>): Any? {
            val attr = "text-size"

            return map[attr]?.let {
                try {
                    // The number is read as density-independent pixels, so "16" gives a 16dp size;
                    // a value like "16px" fails to parse and yields no span.
                    return@let AbsoluteSizeSpan(it.toInt(), true)
                } catch (e: Exception) {

                }
                return@let null
            }
        }

        private fun createFontWeightSpan(map: HashMap<String, String>): Any? {
            val attr = "font-weight"

            return map[attr]?.let {
                // "bold" and "medium" both map to bold; any other present value still creates a
                // span, with normal style.
                return@let StyleSpan(when(it) {
                    "bold" -> Typeface.BOLD
                    "medium" -> Typeface.BOLD
                    else -> Typeface.NORMAL
                })
            }
        }

        /**
         * Strips spaces and newlines one character at a time from both ends, so two newlines, then
         * Hi and a space, become just Hi. The casts rely on the input being a
         * SpannableStringBuilder, whose subsequences keep their spans.
         */
        private fun trimSpanned(spanned: Spanned): Spanned {
            if (spanned.isEmpty()) return spanned

            val trim = listOf(' ', '\n')

            var text: Spanned = spanned

            while (text.isNotEmpty() && trim.contains(text.first()))
                text = text.removePrefix(text.first().toString()) as SpannableStringBuilder

            while (text.isNotEmpty() && trim.contains(text.last()))
                text = text.removeSuffix(text.last().toString()) as SpannableStringBuilder

            return text
        }
    }

    // Reads the current element's attributes through the parser's private fields.
    private fun readAttributes(reader: XMLReader): HashMap<String, String> {
        // Any failure in the chain below, such as a missing field, is caught and leaves the map
        // empty, so the element gets no spans.
        val attributes = HashMap<String, String>()

        try {
            var field = reader.javaClass.getDeclaredField("theNewElement")
            field.isAccessible = true

            val element = field.get(reader)

            field = element.javaClass.getDeclaredField("theAtts")
            field.isAccessible = true

            val atts = field.get(element)

            field = atts.javaClass.getDeclaredField("data")
            field.isAccessible = true

            val data = field.get(atts) as Array<String>

            field = atts.javaClass.getDeclaredField("length")
            field.isAccessible = true

            val length = field.get(atts) as Int

            // Each attribute takes five slots in data; the second is used as the name and the
            // fifth as the value, so two attributes read indexes 1 and 4, then 6 and 9.
            for (i in 0 until length * 5 step 5)
                attributes[data[i + 1]] = data[i + 4]

        } catch (e: Exception) {
        }

        return attributes
    }

    /**
     * Renamed form of a tag, e.g. span becomes spanextra; fromHtml writes it and handleTag matches
     * against it.
     */
    private fun tagKey(tag: String): String {
        return "${tag}extra"
    }

    /**
     * Each builder reads its own attribute, and every span it returns covers the same start..end
     * range; a null result adds nothing.
     */
    fun applySpans(attributes: HashMap<String, String>, output: Editable, start: Int, end: Int) {
        applySpan(createBackgroundSpan(attributes), output, start, end)
        applySpan(createDecorationSpan(attributes), output, start, end)
        applySpan(createFontWeightSpan(attributes), output, start, end)
        applySpan(createForegroundSpan(attributes), output, start, end)
        applySpan(createTextSizeSpan(attributes), output, start, end)

        applySpan(createPaddingBottomSpan(attributes), output, start, end)
        applySpan(createPaddingTopSpan(attributes), output, start, end)
    }

    /**
     * Html.fromHtml calls the TagHandler only for tags it does not know, so renaming the supported
     * tags routes them here. In the first pass every newline becomes a p opening, which the later
     * p pass renames too.
     */
    fun fromHtml(html: String): Spanned {
        var text = html

        for (handler in tagHandlers)
            text = text.replace("<${handler.tagName()}", "<${tagKey(handler.tagName())}")
                    .replace("</${handler.tagName()}", "</${tagKey(handler.tagName())}")
                    .replace("\n", "<p>")

        // The html wrapper gives the parser a single root element.
        return trimSpanned(Html.fromHtml("<html>$text</html>", null, this))
    }

    fun applySpan(span: Any?, output: Editable, start: Int, end: Int) {
        span?.let { output.setSpan(span, start, end, defaultFlags()) }
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        for (handler in tagHandlers) {
            if (tag != tagKey(handler.tagName())) continue

            if (opening) {

                // Opening: record where the element's text starts and read its attributes now,
                // while the parser is at this element.
                openTags.addLast(Pair(output.length, readAttributes(xmlReader)))
            } else {

                // Closing: the element covers from the recorded start to the current end of
                // output.
                val pair = openTags.removeLast()
                handler.handle(pair.second, output, pair.first, output.length)
            }
        }
    }
}
