/*
 * Filter option; isSelected starts false and is the only mutable field.
 */
package com.pelvemex.mba.tsoperator.pojo.filter_by

data class FilterBy(val time: String? = null, val icon: Int? = null, var isSelected: Boolean? = false)
