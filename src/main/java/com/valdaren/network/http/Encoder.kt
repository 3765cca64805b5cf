package com.valdaren.network.http

import java.security.MessageDigest

object Encoder {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                    .joinToString("") { String.format("%02x", it.toInt() and 0xff) }
}
