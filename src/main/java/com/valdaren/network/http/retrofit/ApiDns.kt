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
                val _all_by_name = InetAddress.getAllByName(hostname)
                for (i in _all_by_name){
                    // IPv4 addresses go to the front, so they come before IPv6 ones, though in
                    // reverse lookup order among themselves.
                    when(i){
                        is Inet4Address -> result.add(0 , i)//IPv4的优先级高
                        else-> result.add(i)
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
