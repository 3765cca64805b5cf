/*
 * Resolves hostnames for OkHttp by asking the system resolver for all addresses and returning
 * every one of them, with IPv4 addresses placed ahead of all others.
 */
package com.valdaren.network.http.retrofit

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList

import okhttp3.Dns

class ApiDns:Dns {
    override fun lookup(hostname: String?): List<InetAddress> {
        if(hostname == null){
            throw UnknownHostException("hostname == null")
        }else{
            try {
                val result : MutableList<InetAddress> = ArrayList()
                val addresses = InetAddress.getAllByName(hostname)
                for (address in addresses){
                    // Inserting each IPv4 at index 0 reverses their resolver order: A1, B6, A2
                    // comes out as A2, A1, B6.
                    when(address){
                        is Inet4Address -> result.add(0 , address)//IPv4的优先级高
                        else-> result.add(address)
                    }
                }
                return result
            }catch (e : NullPointerException){
                val exception = UnknownHostException("Broken system behaviour")
                exception.initCause(e)
                throw exception
            }
        }
    }
}
