package com.evrovo.qsdoctor

import com.evrovo.qsdoctor.standin.BackendStandIn
import org.junit.rules.ExternalResource
import java.net.URI

/**
 * Runs the backend stand-in (stubs/server) at the address the build gives the app in the system property
 * "qsdoctor.api" (pom.xml, surefire), started once per test JVM and back at its seed state for every test;
 * the app's own stores are emptied too (a fresh install, see clearAppStores).
 */
class StandInRule : ExternalResource() {
    override fun before() {
        if (!started) {
            BackendStandIn.start(URI(System.getProperty("qsdoctor.api")).port)
            started = true
        }
        BackendStandIn.reset()
        clearAppStores()
    }

    private companion object {
        var started = false
    }
}
