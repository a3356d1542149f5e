/*
 * Reply to the OTP confirmation call; result is null when absent.
 */
package com.pelvemex.mba.tsoperator.pojo

import com.pelvemex.mba.tsoperator.pojo.ticket_details.TicketDetailsModel

data class TicketDetailsOTPModel(val code: Int = 0, val message: String = "", val result: TicketDetailsModel? = null)
