@file:JvmName("TextLinksKt")

package app.ext

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import app.chat.content.HyperLinkData
import java.util.regex.Pattern
import ru.telralor.app.R
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata

fun String.isFlagSet(): Boolean = this == "1"

/**
 * Adding 5, the length of "code=", keeps only the value after the first "code=".
 */
fun String.extractCodeParam(): String =
    substring(indexOf("code=") + 5)

fun String.isLoginRedirect(): Boolean =
    contains("?code=") && (contains("login.telralor.ru") || contains("login-tech.telralor.ru"))

// Wraps every link of the text into an HTML anchor. A link written as "word: url" gets the word
// before the colon as its caption, one written as "'some text': url" gets the quoted text.
fun linkifyHtml(text: String?): String? = text?.let {
    var lastIndexLink = 0
    val linkStringBuilder = StringBuilder()
    val linksWithIndex = it.extractLinks()

    linksWithIndex.forEach { stringInt ->
        var index = stringInt.startIndex
        val link = stringInt.value
        val endIndex = stringInt.lastIndex

        if (stringInt.shouldAddHyperLink) {
            // The link starts two characters after its colon, so "word: url" has the colon at
            // index - 2.
            val colonIndex = index - 2
            if (colonIndex >= 0 && it[colonIndex] == ':') {
                val tempLink = if (colonIndex >= 1 && it[colonIndex - 1] == '\'') {
                    // The closing quote before the colon is dropped. The caption runs from the
                    // opening quote, the last one before it, and the quote's position becomes the
                    // new start.
                    it.substring(0, colonIndex).dropLastChar().splitAtQuote()
                } else null
                val lastWordBeforeLink: String

                if (tempLink != null) {
                    lastWordBeforeLink = tempLink.first
                    index = tempLink.second
                } else {
                    lastWordBeforeLink = it.findLastWordBeforeLink(colonIndex)
                    index = colonIndex - lastWordBeforeLink.length
                }
                if (lastIndexLink < index) {
                    linkStringBuilder.append(it.substring(lastIndexLink, index).htmlEncode())
                }

                val anchor = "<a href=\"${link.htmlEncode()}\">${lastWordBeforeLink.htmlEncode()}</a>"
                linkStringBuilder.append(anchor)
            } else {
                if(lastIndexLink <= index){
                    linkStringBuilder.append(it.substring(lastIndexLink, index).htmlEncode())
                }
                val anchor = "<a href=\"${link.htmlEncode()}\">${link.htmlEncode()}</a>"
                linkStringBuilder.append(anchor)
            }
        } else {
            if(lastIndexLink <= index){
                linkStringBuilder.append(it.substring(lastIndexLink, index).htmlEncode())
            }
            val anchor = "<a href=\"${link.htmlEncode()}\">${link.htmlEncode()}</a>"
            linkStringBuilder.append(anchor)
        }
        // Ranges are inclusive, so copying resumes one past the link's last character.
        lastIndexLink = endIndex + 1
    }

    if (lastIndexLink < it.length) {
        linkStringBuilder.append(it.substring(lastIndexLink).htmlEncode())
    }
    return linkStringBuilder.toString()
}

fun UserProfileMetadata.buildContactText(): String? =
    if (!phone.isNullOrBlank() || !email.isNullOrBlank()) StringBuilder().apply {
        phone?.let { append(it) }
        if (isNotEmpty()) append("\r\n")
        email?.let { append(it) }
    }.toString() else null

fun getQrAuthErrorRes(key: String?): Pair<Int, Int> = when (key) {
    "qr_session_expired" -> Pair(R.string.qr_auth_expired_title, R.string.qr_auth_expired_desc)
    "qr_session_already_completed" -> Pair(R.string.qr_auth_used_title, R.string.qr_auth_used_desc)
    else -> Pair(R.string.qr_auth_wrong_title, R.string.qr_auth_wrong_desc)
}

fun String.measureTextWidth(typeface: Typeface, textSize: Float): Int {
    val paint = Paint().apply {
        this.typeface = typeface
        this.textSize = textSize
    }
    // The width is truncated toward zero.
    return paint.measureText(this).toInt()
}

fun String?.capitalizeFirst(): String? =
    if (!isNullOrBlank()) substring(0, 1).uppercase() + substring(1, length) else this

// Finds all web links; links repeated right one after another are dropped, other repeated links
// are kept but lose their caption.
private fun String.extractLinks(): Array<HyperLinkData> = let {
    val pattern = Pattern.compile(
        "((http|https)://)(www.)?" + "[a-zA-Z0-9@:%._\\+~#-?&//=]" + "{2,256}\\.[a-z]" + "{2,6}\\b([-a-zA-Z0-9@:%" + "._\\+~#?&//=]*)",
        Pattern.CASE_INSENSITIVE,
    ).pattern()
    var matches = pattern.toRegex()
        .findAll(it).map { match ->
            HyperLinkData(match.range.first, match.range.last, match.value, true)
        }.toList()
    // Counts by normalized key, so "x.ru:" and "x.ru" are one link.
    val filterLinks = matches.groupingBy { it.value.normalizeKey() }.eachCount().filter { it.value > 1 }
    if (filterLinks.isEmpty()){
        return matches.toTypedArray()
    } else {
        filterLinks.forEach {
            val listFiltered = matches.filter { item -> item.value.normalizeKey() == it.key }
            if(listFiltered.isSparseLinks()){
                listFiltered.forEachIndexed { index, hyperLinkData ->
                    if(index != listFiltered.size-1) {
                        if (hyperLinkData.lastIndex + 2 == listFiltered[index + 1].startIndex) {
                            // Drops the earlier link of an adjacent pair, so it is copied as plain
                            // text.
                            matches = matches.filter { it.startIndex != hyperLinkData.startIndex && it.lastIndex != hyperLinkData.lastIndex }
                        }
                    }
                }
            } else{
                matches = matches.onEach { item ->
                    if(item.value.normalizeKey() == it.key){
                        // Without a caption the anchor shows the link itself.
                        item.shouldAddHyperLink = false
                    }
                }
            }
        }
    }
    return matches.toTypedArray()
}

// A link followed by a colon counts as the same link without it.
private fun String.normalizeKey() =
    if (last() == ':') dropLastChar() else this

/**
 * The caption is the last whitespace-separated token before the colon.
 */
private fun String.findLastWordBeforeLink(endIndex: Int) =
    substring(0, endIndex).trim().split(Regex("\\s")).last().trim()

// Returns the text after the last quote together with the quote's position, or null without a quote.
private fun String.splitAtQuote(): Pair<String, Int>? {
    val index = lastIndexOf('\'')
    if (index == -1) return null

    return Pair(substring(index + 1, length), index)
}

private fun String.dropLastChar() = dropLast(1)

private fun String.htmlEncode(): String = TextUtils.htmlEncode(this)

fun String.getFileExtension(): String? {
    val extension = substringAfterLast('.', "")
    return if (extension == this) null else extension
}

// True when fewer than two links of the list directly follow each other.
private fun List<HyperLinkData>.isSparseLinks() : Boolean{
    var count = 0
    forEachIndexed { index, hyperLinkData ->
        if(index != size-1){
            if(hyperLinkData.lastIndex + 2 == get(index+1).startIndex){
                count++
            }
        }
    }
    // Holds when the list has at most one adjacent pair.
    if (count < 2) return true
    return false
}
