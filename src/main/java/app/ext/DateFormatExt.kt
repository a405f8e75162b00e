@file:JvmName("DateFormatExt")

package app.ext

import java.time.LocalDate

// Kotlin extension forms of DateFormatKt's date helpers.
fun LocalDate.formatDate(pattern: String): String = DateFormatKt.formatDate(this, pattern)

fun String.parseDate(pattern: String): LocalDate? = DateFormatKt.parseDate(this, pattern)
