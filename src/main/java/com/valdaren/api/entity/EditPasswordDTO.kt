/*
 * Carries an old and new password pair; either may be null.
 */
package com.valdaren.api.entity

data class EditPasswordDTO(
        var oldPassword: String? = null,
        var newPassword: String? = null
)
