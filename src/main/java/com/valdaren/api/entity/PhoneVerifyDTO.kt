/*
 * Nullable, mutable fields carrying a phone number, verification code and binding details.
 */
package com.valdaren.api.entity

data class PhoneVerifyDTO(
	var bindingType:Int? = null,
	var payNo:String? = null,
	var veriCode:String? = null,//验证码
	var serviceCode:Int? = null,
	var userPhone:String? = null
)
