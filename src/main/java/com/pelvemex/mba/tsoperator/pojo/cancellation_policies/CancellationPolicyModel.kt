/*
 * Policy row: a time window and a percent, all strings.
 */
package com.pelvemex.mba.tsoperator.pojo.cancellation_policies

data class CancellationPolicyModel(
    val timeLimitFrom: String? = null,
    val timeLimitTo: String? = null,
    val percent: String? = null
)
