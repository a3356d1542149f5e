/*
 * One passenger on a ticket. isCancelled defaults to false, so a missing key reads as not
 * cancelled.
 */
package com.pelvemex.mba.tsoperator.pojo.ticket_details

data class PassengerDetail(
    val title: String? = null,
    val name: String? = null,
    val seatNumber: String? = null,
    val ticketStatus: String? = null,
    val isCancelled: Boolean = false,
    val mobile: String? = null,
    val email: String? = null
)
