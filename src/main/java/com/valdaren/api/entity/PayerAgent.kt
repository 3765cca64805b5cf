/*
 * Mutable holder for agent and account strings; every field defaults to null.
 */
package com.valdaren.api.entity

data class PayerAgent(
	var agentId:String? = null,
	var agentType:String? = null,
	var author:String? = null,
	var accountNo:String? = null,
	var accountType:String? = null,
	var authType:String? = null
)
