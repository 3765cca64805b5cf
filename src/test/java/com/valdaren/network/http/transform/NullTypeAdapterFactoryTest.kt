/*
 * Checks how Gson, with NullTypeAdapterFactory registered, reads loose server JSON: nulls, numbers
 * sent as strings, and numbers in String fields. The expected results are that null Strings become
 * "", null primitives become zero or false, and boxed numbers stay null. ParameterizedTypeImpl
 * builds the generic types passed to fromJson, because a class literal carries no type arguments.
 */
package com.valdaren.network.http.transform

import com.google.gson.GsonBuilder
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.network.http.model.BaseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NullTypeAdapterFactoryTest {

    private val gson = GsonBuilder().registerTypeAdapterFactory(NullTypeAdapterFactory()).create()

    @Test
    fun serverAnswerWithNullsAndNumbersAsStringsParsesIntoBaseModel() {
        val json = """{"status":true,"code":"200","msg":null,"errorMsg":null,"currentTime":"1600000000000",
            "data":{"pageNo":"2","pageSize":10,"count":3,"entities":[
              {"kid":"s1","shopName":"Tea","distributionType":"1","distance":null},
              {"kid":"s2","shopName":null,"distributionType":null}]}}"""
        // Builds the nested type BaseModel<PageList<ShopSearchVO>> so Gson knows the element class
        // of entities.
        val type = ParameterizedTypeImpl(BaseModel::class.java,
                arrayOf(ParameterizedTypeImpl(PageList::class.java, arrayOf(ShopSearchVO::class.java))))

        val model: BaseModel<PageList<ShopSearchVO>> = gson.fromJson(json, type)

        assertTrue(model.status)
        assertEquals("", model.msg)            // JSON null becomes "" for String fields
        assertEquals(1600000000000L, model.currentTime)
        // "2" is sent as a string and read into an Int field as 2.
        assertEquals(2, model.data.pageNo)
        assertEquals("3", model.data.count)     // a number read into a String field keeps its text
        val shops = model.data.entities!!
        // The string "1" becomes the number 1 in this field.
        assertEquals(1, shops[0].distributionType)
        assertEquals("", shops[1].shopName)
        assertNull(shops[1].distributionType)   // boxed numbers stay null
    }

    @Test
    fun nullPrimitivesBecomeZeroAndFalse() {
        // data is declared as String here, so a null data also becomes "".
        val model: BaseModel<String> = gson.fromJson("""{"status":null,"currentTime":null,"data":null}""",
                ParameterizedTypeImpl(BaseModel::class.java, arrayOf(String::class.java)))
        assertEquals(false, model.status)
        assertEquals(0L, model.currentTime)
        assertEquals("", model.data)
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor. The defaults 1
     * and 1f are therefore the values a skipped field would keep.
     */
    class Sizes(val count: Short = 1, val ratio: Float = 1f)

    @Test
    fun shortAndFloatFieldsKeepTheirWidth() {
        val sizes = gson.fromJson("""{"count":3,"ratio":1.5}""", Sizes::class.java)
        assertEquals(3.toShort() to 1.5f, sizes.count to sizes.ratio)
        val nulls = gson.fromJson("""{"count":null,"ratio":null}""", Sizes::class.java)
        /**
         * JSON null gives 0 and 0f rather than the defaults 1 and 1f, so the factory writes zero
         * instead of leaving the field untouched.
         */
        assertEquals(0.toShort() to 0f, nulls.count to nulls.ratio)
    }
}
