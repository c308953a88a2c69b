package org.valdano.data.utils

/**
 * @param didYouMean a suggested fix to the given email
 */
data class InvalidEmailError(val didYouMean: String?) : UserError()
