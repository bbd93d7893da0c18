/*
 * Defines the app's single navigation graph, named "root", which lists every screen destination in
 * one flat list and starts at HomePageDestination. Code elsewhere in this package reads it in two
 * ways. The deprecated NavBackStackEntry extensions use NavGraphs.root as their default graph when
 * resolving a back stack entry to its destination. startAppDestination casts this graph's start
 * route to TypedDestination.
 */
package com.evrovo.qsdoctor.feature

import com.evrovo.qsdoctor.feature.destinations.DelTracePageDestination
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination
import com.evrovo.qsdoctor.feature.destinations.IndexPage2Destination
import com.evrovo.qsdoctor.feature.destinations.IndexPageDestination
import com.evrovo.qsdoctor.feature.destinations.LoginPageDestination
import com.evrovo.qsdoctor.feature.destinations.PermissionPageDestination
import com.evrovo.qsdoctor.feature.destinations.PersonCollectDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.PersonCollectInfoPageDestination
import com.evrovo.qsdoctor.feature.destinations.ProtocolDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.ProtocolPageDestination
import com.evrovo.qsdoctor.feature.destinations.SelectSpecialtyPageDestination
import com.evrovo.qsdoctor.feature.destinations.SettingPageDestination
import com.evrovo.qsdoctor.feature.destinations.SimpleWebPageDestination
import com.evrovo.qsdoctor.feature.destinations.SplashPageDestination
import com.evrovo.qsdoctor.feature.destinations.StatusConfirmPageDestination
import com.evrovo.qsdoctor.feature.destinations.TaskCreatePageDestination
import com.evrovo.qsdoctor.feature.destinations.TaskDetailPageDestination
import com.evrovo.qsdoctor.feature.destinations.TaskListPageDestination
import com.evrovo.qsdoctor.feature.destinations.ToolboxPage2Destination
import com.evrovo.qsdoctor.feature.destinations.ToolboxPageDestination
import com.evrovo.qsdoctor.feature.destinations.VersionPageDestination
import com.evrovo.qsdoctor.feature.destinations.VideoRecordPageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV2PageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV3PageDestination
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQMePageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQMessagePageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQuanHomePageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQuanPageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQuanWelcomePageDestination
import com.evrovo.qsdoctor.feature.destinations.YiQuanWelcomePageV2Destination

/**
 * Singleton holder, so every caller, including the default navGraph arguments in the extension
 * functions, shares the same root graph instance.
 */
object NavGraphs {

    /**
     * startRoute is HomePageDestination, not SplashPageDestination, so the graph opens on the home
     * page even though a splash destination is listed. When startAppDestination is read on this
     * graph, it casts HomePageDestination with as TypedDestination<*>, and that cast throws a
     * ClassCastException if the start route is not a TypedDestination. The resolving extensions
     * apply the same cast to whatever destination a back stack entry maps to. Any screen added to
     * the app must also be added to this list to belong to the root graph.
     */
    val root = NavGraph(
        route = "root",
        startRoute = HomePageDestination,
        destinations = listOf(
            HomePageDestination,
            IndexPageDestination,
            IndexPage2Destination,
            LoginPageDestination,
            PermissionPageDestination,
            SettingPageDestination,
            PersonCollectDetailPageDestination,
            PersonCollectInfoPageDestination,
            DelTracePageDestination,
            VersionPageDestination,
            ProtocolDetailPageDestination,
            ProtocolPageDestination,
            SplashPageDestination,
            ToolboxPageDestination,
            ToolboxPage2Destination,
            VideoRecordPageDestination,
            StatusConfirmPageDestination,
            TaskCreatePageDestination,
            TaskDetailPageDestination,
            TaskListPageDestination,
            SimpleWebPageDestination,
            WebV2PageDestination,
            WebV3PageDestination,
            WebV4PageDestination,
            YiQMePageDestination,
            YiQMessagePageDestination,
            YiQuanHomePageDestination,
            SelectSpecialtyPageDestination,
            YiQuanPageDestination,
            YiQuanWelcomePageDestination,
            YiQuanWelcomePageV2Destination,
        )
    )
}
