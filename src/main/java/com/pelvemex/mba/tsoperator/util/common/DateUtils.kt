package com.pelvemex.mba.tsoperator.util.common

import java.text.SimpleDateFormat
import java.util.Locale

/** "2026-12-16" (optionally followed by a time after a space or 'T') to "Wed, 16 Dec 2026"; null if unparsable. */
fun getDateEDMY(date: String): String? =
    runCatching { inputFormatToEDMY(date.substringBefore(' ').substringBefore('T'), "yyyy-MM-dd") }.getOrNull()

@JvmName("getDateEDMYExt")
fun String.getDateEDMY(): String? = getDateEDMY(this)

/** Pattern of a numeric date such as "2026-12-16", "16-12-2026" or "16/12/2026", by its separator and year position. */
fun getServerDateFormat(date: String): String {
    val sep = date.firstOrNull { !it.isDigit() } ?: '-'
    return if (date.substringBefore(sep).length == 4) "yyyy${sep}MM${sep}dd" else "dd${sep}MM${sep}yyyy"
}

/** Parses [date] with [format] and gives it as "Wed, 16 Dec 2026" in the current locale. */
fun inputFormatToEDMY(date: String, format: String): String? =
    SimpleDateFormat(format, Locale.US).parse(date)?.let { SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(it) }
