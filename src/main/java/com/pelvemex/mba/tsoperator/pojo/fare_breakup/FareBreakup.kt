/*
 * Fare line: a title and its value, both nullable strings.
 */
package com.pelvemex.mba.tsoperator.pojo.fare_breakup

data class FareBreakup(val title: String? = null, val value: String? = null)
