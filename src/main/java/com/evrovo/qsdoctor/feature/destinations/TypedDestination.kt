package com.evrovo.qsdoctor.feature.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Covariant T lets a destination with a narrower argument type stand where a wider one is
 * expected.
 */
interface TypedDestination<out T> : DestinationSpec<T>
