@file:JvmName("StringExtKt")

package app.concurrent

/** True when the text is not null and has at least one character. */
fun CharSequence?.isNotEmpty(): Boolean = this != null && this.length > 0
