/*
 * Holds only a nullable registrationId string, which defaults to null when omitted.
 */
package com.valdaren.api.entity

data class LogoutDTO(
    var registrationId: String? = null
) {

}
