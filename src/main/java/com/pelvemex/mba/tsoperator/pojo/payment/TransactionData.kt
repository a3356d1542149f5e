package com.pelvemex.mba.tsoperator.pojo.payment

data class TransactionData(
    val id: String? = null,
    val title: String? = null,
    val amount: String? = null,
    val date: String? = null
)
