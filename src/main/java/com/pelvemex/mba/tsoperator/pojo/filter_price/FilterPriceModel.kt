/*
 * Holds one price as a nullable string, null by default.
 */
package com.pelvemex.mba.tsoperator.pojo.filter_price

data class FilterPriceModel(val price: String? = null)
