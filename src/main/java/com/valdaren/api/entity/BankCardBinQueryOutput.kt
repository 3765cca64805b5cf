/*
 * All fields are nullable; bin is typed Any, so callers must check its runtime type first.
 */
package com.valdaren.api.entity

data class BankCardBinQueryOutput(var agent: PayerAgent? = null,
                                  var bankCard: String? = null,
                                  var bin: Any? = null,
                                  var ok: Boolean? = null)
