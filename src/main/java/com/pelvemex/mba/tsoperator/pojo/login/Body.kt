/*
 * Wrapper LoginModel uses to carry the Customer; null when absent.
 */
package com.pelvemex.mba.tsoperator.pojo.login

data class Body(val customer: Customer? = null)
