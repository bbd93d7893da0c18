package com.evrovo.qsdoctor

import com.evrovo.qsdoctor.standin.BackendStandIn
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URI

/**
 * Runs the backend stand-in (stubs/server) at the address the build gives the app in the system property
 * "qsdoctor.api" (pom.xml, surefire), started once per test JVM and back at its seed state for every test;
 * the app's own stores are emptied too (a fresh install, see clearAppStores), except in a test that creates
 * the app itself later (@LazyApplication ON) and calls freshInstall() then.
 */
class StandInRule : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            if (!started) {
                BackendStandIn.start(URI(System.getProperty("qsdoctor.api")).port)
                started = true
            }
            BackendStandIn.reset()
            if (description.getAnnotation(LazyApplication::class.java)?.value != LazyApplication.LazyLoad.ON) clearAppStores()
            // At the end the stores are forgotten: a store write the app left in flight on the main looper,
            // which Robolectric clears, would keep the store waiting ever after; the next test opens new ones.
            try { base.evaluate() } finally { forgetAppStores() }
        }
    }

    private companion object {
        var started = false
    }
}
