package org.valdano.data.datasource.api.actions

import kd.TypeBase

import org.valdano.data.model.action.ActionContactsResponse

/**
 * Fixes the expected result of this request to ActionContactsResponse.
 */
class ContactsGetType: TypeBase<ActionContactsResponse>()
