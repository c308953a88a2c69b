package org.valdano.app.campaign;

import androidx.lifecycle.Observer;

public final class CampaignDetailObserver implements Observer
{
	public final int kind;
	public final CampaignDetailFragment fragment;

	public CampaignDetailObserver(final CampaignDetailFragment campaignDetailFragment, final int kind) {
		this.kind = kind;
		this.fragment = campaignDetailFragment;
	}
	
	@Override
	public final void onChanged(final Object o) {
		// Kind 0 routes CampaignDetailState to the state observer. Every other kind casts the value
		// to CampaignDetailsAlerts.
		switch (this.kind) {
			default: {
				fragment.getAlertsObserver().onChanged((CampaignDetailsAlerts)o);
				break;
			}
			case 0: {
				fragment.getObserver().onChanged((CampaignDetailState)o);
				break;
			}
			
		}
	}
}
