/*
 * Carries three nullable strings for a password reset, each null by default.
 */
package com.valdaren.api.entity

data class ResetPasswordDTO(
    var verifyCode: String? = null,
    var phone: String? = null,
    var newPassword: String? = null
)
