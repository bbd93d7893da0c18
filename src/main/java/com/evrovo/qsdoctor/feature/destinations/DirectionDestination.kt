package com.evrovo.qsdoctor.feature.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

// DirectionDestination ---------------------------------------------------------------------------
interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
