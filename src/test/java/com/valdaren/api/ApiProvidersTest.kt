/*
 * Checks that each provider object hands back a service whose every interface method can be
 * invoked without Retrofit rejecting it. setUp starts the shared harness before each test and
 * tearDown stops it, so the services are built from the app's client. The test reflects over each
 * provider's parameterless "provide" methods and calls them. It then invokes every method of the
 * one interface each returned service implements and collects the failures into a list that must
 * stay empty.
 */
package com.valdaren.api

import com.valdaren.api.provider.ProvideBusinessApiServer
import com.valdaren.api.provider.ProvideMarketApiServer
import com.valdaren.api.provider.ProvideOrderApiServer
import com.valdaren.api.provider.ProvidePlatformSupportApiServer
import com.valdaren.api.provider.ProvidePlatformUserApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppHarness

/** API layer: every provider's service is built by the app's client, and Retrofit accepts each of its methods. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiProvidersTest {

    @Before
    fun setUp() {
        AppHarness.start()
    }

    @After
    fun tearDown() = AppHarness.stop()

    @Test
    fun everyProviderMethodMakesItsCall() {
        val rejected = mutableListOf<String>()
        listOf(ProvideBusinessApiServer, ProvideMarketApiServer, ProvideOrderApiServer,
                ProvidePlatformSupportApiServer, ProvidePlatformUserApiServer).forEach { provider ->
            provider.javaClass.declaredMethods.filter { it.name.startsWith("provide") && it.parameterCount == 0 }.forEach {
                val service = it.invoke(provider)
                // single() fails the test if the returned service implements no interface or more
                // than one.
                service.javaClass.interfaces.single().declaredMethods.forEach { method ->
                    // the call is only described here (no subscription, so nothing is sent)
                    val args = method.parameterTypes.map { type -> if (type == Map::class.java) emptyMap<String, Any>() else null }
                    try {
                        method.invoke(service, *args.toTypedArray())
                    } catch (e: java.lang.reflect.InvocationTargetException) {
                        // Failures are collected rather than thrown, so one run names every
                        // rejected method, and the final comparison with an empty list prints them
                        // all.
                        rejected += "${method.declaringClass.simpleName}.${method.name}: ${e.targetException.message}"
                    }
                }
            }
        }
        assertEquals(emptyList<String>(), rejected)
    }
}
