/*
 * getPersonalInfoApi reply. Every field is nullable, code included, so callers must handle a
 * missing value.
 */
package com.pelvemex.mba.tsoperator.pojo.personal_info

data class PersonalInfoResponse(
    val code: Int? = null,
    val message: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val mobileNumber: String? = null,
    val profilePic: String? = null
)
