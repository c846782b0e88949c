package app.concurrent

import android.util.Log
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 检查字符串是否非空且非空白。
 */
internal fun CharSequence?.isNotNullOrBlank(): Boolean {
    return this != null && !this.isNullOrBlank() && length != 0
}

/** The same check under the names most callers use: true when the text is not null and not blank. */
@JvmName("hasText")
internal fun isNotBlankText(text: CharSequence?): Boolean = text.isNotNullOrBlank()
internal fun CharSequence?.isNotBlankText(): Boolean = isNotNullOrBlank()

/**
 * Non-numeric input makes BigDecimal throw; this returns "" instead.
 */
internal fun formatMoneySafe(money: String?): String {
    if (money.isNullOrBlank()) return ""
    return try {
        formatMoney(money)
    } catch (_: Exception) {
        ""
    }
}

// 千分位格式
private const val MONEY_FORMAT_DIGUINT = "#,###.##"

private fun formatWithGrouping(value: String): String {
    val bigDecimal = BigDecimal(value)
    val decimalFormat = DecimalFormat(MONEY_FORMAT_DIGUINT)
    // 向下取整，不四舍五入
    decimalFormat.roundingMode = RoundingMode.FLOOR
    return decimalFormat.format(bigDecimal)
}

/**
 * 自动格式化金额信息（字符串版本）
 * @param money 金额（字符串格式）
 * @return 格式化后的金额整数部分（带千分位），如 "1,234"
 */
internal fun formatMoney(money: String?): String {
    if (money.isNullOrBlank()) {
        return ""
    }
    Log.i("jsc", "formatDataMoney2: $money")
    // Throws NumberFormatException on non-numeric text.
    val bigDecimal = BigDecimal(money)
    // Cut to one decimal toward the floor, whatever the locale: "1234.96" becomes "1234.9" and the
    // result is "1,234".
    val tempInfo = bigDecimal.setScale(1, RoundingMode.FLOOR).toPlainString()
    val split = Regex("\\.").split(tempInfo, 0).toTypedArray()
    val left = formatWithGrouping(split[0])
    // Only the integer part is returned.
    return "".plus(left)
}
