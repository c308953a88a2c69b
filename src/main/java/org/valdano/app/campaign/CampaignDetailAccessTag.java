package org.valdano.app.campaign;

/**
 * Marker parameter type for constructors that are called from outside their own class.
 */
public final class CampaignDetailAccessTag
{
}
