package org.valdano.data.datasource.api.user

import io.ktor.client.statement.HttpResponse

import io.ktor.util.reflect.TypeBase

/**
 * Token for the raw HttpResponse of the confirmation email request.
 */
class SendEmailConfirmationPostToken : TypeBase<HttpResponse>()
