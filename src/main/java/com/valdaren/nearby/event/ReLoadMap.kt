/*
 * Carries no data, so only its type distinguishes an instance.
 */
package com.valdaren.nearby.event

class ReLoadMap
