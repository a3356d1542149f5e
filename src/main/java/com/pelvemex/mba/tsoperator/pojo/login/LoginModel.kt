/*
 * activateDeactivateAccountApi reply: code, message and the customer-carrying body.
 */
package com.pelvemex.mba.tsoperator.pojo.login

data class LoginModel(val code: Int? = null, val message: String? = null, val body: Body? = null)
