/*
 * Groups six required string settings, each tagged with a config key identical to its property
 * name.
 */
package com.valdaren.module_ui.model

import ydk.annotations.YdkConfigNode
import ydk.annotations.YdkConfigValue

@YdkConfigNode
data class BaseEnvConfig(
    @field:YdkConfigValue(name = "env")         val env:         String,
    @field:YdkConfigValue(name = "appVersion")  val appVersion:  String,
    @field:YdkConfigValue(name = "name")        val name:        String,
    @field:YdkConfigValue(name = "apiVersion")  val apiVersion:  String,
    @field:YdkConfigValue(name = "httpBaseUrl") val httpBaseUrl: String,
    @field:YdkConfigValue(name = "webBaseUrl")  val webBaseUrl:  String,
)
