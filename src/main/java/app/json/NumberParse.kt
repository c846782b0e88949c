package app.json

/** NumberParser's parsers as the extensions Kotlin callers use: unparsable text gives 0. */
fun String?.parseDouble(): Double = NumberParser.parseDouble(this, 0.0)

fun String?.parseInt(): Int = NumberParser.parseInt(this, 0)

fun String?.parseLong(): Long = NumberParser.parseLong(this, 0L)

fun String?.parseFloat(): Float = NumberParser.parseFloat(this, 0f)

fun Double?.orDefault(): Double = NumberParser.valueOrDefault(this, 0.0)
