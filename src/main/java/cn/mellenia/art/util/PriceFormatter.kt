/*
 * Formats fen amounts as yuan, dropping trailing zeros and flooring extra digits: 1050 gives 10.5,
 * 100 gives 1, and 12.345 gives 12.34.
 */
package cn.mellenia.art.util

import java.math.RoundingMode
import java.text.DecimalFormat

object PriceFormatter {
    fun formatMoney(moneyByFen: Int): String {
        return formatDecimal(moneyByFen / 100.0)
    }

    fun formatDecimal(
        number: Double,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String {
        val df = DecimalFormat("0.##")
        df.roundingMode = roundingMode
        return df.format(number)
    }
}
