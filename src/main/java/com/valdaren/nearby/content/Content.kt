/*
 * Shared map zoom levels, fallback coordinates and a default radius.
 */
package com.valdaren.nearby.content

val MAP_DEFAULT_ZOOM = 15f

val MAP_SHOWNAME_ZOOM = 17f

val DEFAULT_LATITUDE = 30.507446

val DEFAULT_LONGITUDE = 114.398248

val DEFAULT_RADIUS = 3
