/*
 * Throwable with a required message and an optional tag.
 */
package com.evrovo.qsdoctor.exception

class MessageException(override val message: String, val tag: String? = null) : Throwable()
