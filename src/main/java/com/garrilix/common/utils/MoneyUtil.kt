package com.garrilix.common.utils

/** Money in yuan as the pages show it. */
object MoneyUtil {

    /**
     * Null or unparsable text shows as 0.00, and the default locale decides the decimal sign.
     */
    private fun yuan(money: String?) = String.format("%.2f", money?.toDoubleOrNull() ?: 0.0)

    /** The quiz balance that may be withdrawn. */
    @JvmStatic
    fun formatWithdrawalLimit(limit: String?) = yuan(limit) + "元"

    /** A withdraw's money, "0.30". */
    @JvmStatic
    fun format(money: Double) = String.format("%.2f", money)

    /** An opened red packet. */
    @JvmStatic
    fun formatRedMoney(red: String?) = yuan(red) + "元"
}
