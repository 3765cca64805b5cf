/*
 * Mutable holder pairing an optional PayerAgent with a nullable ok flag.
 */
package com.valdaren.api.entity

data class ApiProxyOutput(var agent: PayerAgent? = null,
                          var ok: Boolean? = null)
