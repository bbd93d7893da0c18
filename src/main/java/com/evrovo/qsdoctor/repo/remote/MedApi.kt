/*
 * Qualifier annotation, kept in class files but not visible at runtime, for selecting among
 * injected bindings.
 */
package com.evrovo.qsdoctor.repo.remote

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MedApi
