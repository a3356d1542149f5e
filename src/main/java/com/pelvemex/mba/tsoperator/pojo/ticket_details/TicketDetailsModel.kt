/*
 * Reply to ticketDetails. The three ids default to 0 and passengerDetails to an empty list, so
 * missing keys give zero or empty instead of null. The other fields stay nullable.
 */
package com.pelvemex.mba.tsoperator.pojo.ticket_details

data class TicketDetailsModel(
    val key: String? = null,
    val message: String? = null,
    val ticketNumber: String? = null,
    val ticketStatus: String? = null,
    val originId: Int = 0,
    val reservationId: Int = 0,
    val destinationId: Int = 0,
    val boardingDetails: BoardingDetails? = null,
    val dropOffDetails: DropOffDetails? = null,
    val passengerDetails: List<PassengerDetail> = emptyList()
)
