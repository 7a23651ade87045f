package com.landania.youmiam.util.Number

object NumberFormatter {

    /**
     * Format declarations which seems to be too big. After one thousand use metric prefixes
     * Examples: 12k 5M ...
     */
    @JvmStatic
    fun formatWithMetricSuffixNumber(number: Long): String {
        // Zero and positive numbers both get an empty sign.
        val sign = if (number < 0) "-" else if (number > 0) "" else ""
        val tempNumber: Long = Math.abs(number)
        // Values under 1000 are returned unchanged as plain digits.
        if (tempNumber < 1000) return sign + java.lang.Long.toString(tempNumber)
        //return string
        val exp = (Math.log10(tempNumber.toDouble()) / 3f).toInt()
        // Example: 12500 gives exp 1 and "12.5k". The decimal mark follows the default locale.
        return String.format("%s%.1f%s", sign, tempNumber / Math.pow(1000.0, exp.toDouble()), arrayOf("k", "M", "G", "T", "P", "E")[exp - 1])
    }
}
