/*
 * Qualifier annotation distinguishing one injectable binding from others of the same type.
 */
package com.evrovo.qsdoctor.repo.remote

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MedQsApi
