/*
 * Body of activateDeactivateAccountApi; Gson uses these property names as keys.
 */
package com.pelvemex.mba.tsoperator.pojo.deactivate_account

data class DeactivateAccountRequest(var authTtoken: String = "", var status: String = "")
