/*
 * Rows of the charity program list: a placeholder keyed by id, a loaded program, or an error with
 * a title, a message, and optional action text and tag.
 */
package ru.telralor.uivm.charity

import ru.telralor.app.data.entity.impl.charity.CharityProgram

/** The rows of the charity programs list. */
sealed class CharityListItem {
    data class PlaceholderItem(val id: Int) : CharityListItem()

    data class ProgramItem(val program: CharityProgram) : CharityListItem()

    data class ErrorItem(val title: String, val message: String, val action: String?, val tag: String?) : CharityListItem()
}
