/*
 * Boarding part of a ticket, holding only its address.
 */
package com.pelvemex.mba.tsoperator.pojo.ticket_details

data class BoardingDetails(val address: String? = null)
