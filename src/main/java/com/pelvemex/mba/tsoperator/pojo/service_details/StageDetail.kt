/*
 * Stage time, name, address and city, all nullable strings.
 */
package com.pelvemex.mba.tsoperator.pojo.service_details

data class StageDetail(
    val time: String? = null,
    val name: String? = null,
    val address: String? = null,
    val city: String? = null
)
