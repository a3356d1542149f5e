/*
 * Customer data; names and mobile are mutable, token and email fixed.
 */
package com.pelvemex.mba.tsoperator.pojo.login

data class Customer(
    val authenticationToken: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var mobileNumber: String? = null,
    val email: String? = null
)
