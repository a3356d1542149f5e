/*
 * Body of ticketDetailOtpConfirmationApi; every field defaults to an empty string.
 */
package com.pelvemex.mba.tsoperator.pojo.forced_login

data class ValidateOTPRequest(
    var email_or_phone_number: String = "",
    var ticket_number: String = "",
    var journey_date: String = "",
    var otp: String = "",
    var key: String = ""
)
