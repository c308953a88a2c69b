/*
 * Creates a new PartnersAdapter on every call and holds no state itself.
 */
package org.valdano.app.event

import org.valdano.app.event.partner.PartnersAdapter

object PartnersAdapterFactory : () -> PartnersAdapter {
    override fun invoke(): PartnersAdapter = PartnersAdapter()
}
