/*
 * Name and image URL string pair, both null unless given.
 */
package com.pelvemex.mba.tsoperator.pojo.angular_meta

data class rb_virtual_banks(val name: String? = null, val imageUrl: String? = null)
