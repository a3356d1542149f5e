/*
 * Bus type label paired with an optional Int icon value.
 */
package com.pelvemex.mba.tsoperator.pojo.bus_type

data class BusType(val busType: String? = null, val icon: Int? = null)
