/*
 * Hand-built ParameterizedType describing raw<args> with no owner type. For instance, raw
 * List::class.java with args [String::class.java] describes List<String>.
 */
package com.valdaren.network.http.transform

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 描述: 数据类型
 *
 */
class ParameterizedTypeImpl(var raw: Class<*>,
                            var args: Array<Type>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {

        // Returns the stored array itself, so changing it changes the reported arguments.
        return args
    }

    override fun getRawType(): Type {
        return raw
    }

    override fun getOwnerType(): Type? {
        return null
    }

}
