package com.evrovo.qsdoctor.feature.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * T is the type of the destination's navigation arguments (Unit when it takes none).
 */
interface TypedDestination<T> : DestinationSpec<T>
