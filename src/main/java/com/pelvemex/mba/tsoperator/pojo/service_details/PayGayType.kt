/*
 * Holds a single nullable payGayTypeName string, null by default.
 */
package com.pelvemex.mba.tsoperator.pojo.service_details

data class PayGayType(val payGayTypeName: String? = null)
