package com.valdaren.network.http

/**
 * Posted when the login token has expired and could not be refreshed.
 */
class EventBusTokenLose
