/*
 * Inside this package the name Error means this Throwable subclass, not the standard library's
 * Error.
 */
package org.valdano.data.utils

abstract class Error : Throwable()
