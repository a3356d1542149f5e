/*
 * Transaction TransactionDataAdapter shows; amount and date stay plain strings.
 */
package com.pelvemex.mba.tsoperator.pojo.payment

import java.io.Serializable

data class TransactionData(
    val id: String? = null,
    val title: String? = null,
    val amount: String? = null,
    val date: String? = null
) : Serializable
