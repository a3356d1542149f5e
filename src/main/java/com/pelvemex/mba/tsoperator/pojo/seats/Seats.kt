/*
 * Seat passenger: name, age, sex and seat number, all strings.
 */
package com.pelvemex.mba.tsoperator.pojo.seats

data class Seats(
    val name: String? = null,
    val age: String? = null,
    val sex: String? = null,
    val seatNumber: String? = null
)
