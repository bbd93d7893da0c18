/*
 * Maps the fixed route task_list_page to TaskListPage with no arguments; callers navigate by
 * invoking the object, which returns itself as the Direction.
 */
package com.evrovo.qsdoctor.feature.destinations

import com.evrovo.qsdoctor.feature.videotask.tasklist.TaskListPage

public object TaskListPageDestination : DirectionDestination {
    override val baseRoute: String = "task_list_page"
    override val route: String = baseRoute

    @androidx.compose.runtime.Composable
    override fun com.ramcosta.composedestinations.scope.DestinationScope<Unit>.Content() {
        TaskListPage()
    }

    public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
