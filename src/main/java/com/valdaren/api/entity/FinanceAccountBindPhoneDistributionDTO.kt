/*
 * Carries a sign, shop and user ids and a list of FinanceAccountDistributionDetail records, each
 * property null by default.
 */
package com.valdaren.api.entity

data class FinanceAccountBindPhoneDistributionDTO(
        var sign: String? = null,
        var financeAccountDistributionDetails: List<FinanceAccountDistributionDetail>? = null,
        var shopId: String? = null,
        var userId: String? = null
)
