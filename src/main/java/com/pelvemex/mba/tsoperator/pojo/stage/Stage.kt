/*
 * Stage for the boarding and dropping lists. It is Serializable so both fragments can receive
 * lists of it through their arguments Bundle.
 */
package com.pelvemex.mba.tsoperator.pojo.stage

import java.io.Serializable

data class Stage(
    val name: String? = null,
    val time: String? = null,
    val isNextDay: String? = null,
    val landMark: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val travelDate: String? = null
) : Serializable
