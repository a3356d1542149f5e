/*
 * Booking summary; Serializable, so it can travel as an Intent extra.
 */
package com.pelvemex.mba.tsoperator.pojo.booking

import java.io.Serializable

data class Transaction(
    val originName: String? = null,
    val destinationName: String? = null,
    val travelDate: String? = null,
    val pnrNumber: String? = null,
    val isFeedbackSubmitted: Boolean? = null
) : Serializable
