/*
 * Holds the campaign detail screen's three arguments, campaignId, campaign and
 * showTakeActionButton, in one map and converts them to and from an Android Bundle. fromBundle
 * reads a received bundle and fills each absent key with its default of -1, null or true. toBundle
 * writes those same defaults for keys missing from the map. Builder assembles a map or copies one
 * from existing args, and build copies it again into a new instance, so later builder calls do not
 * reach built arguments. Getters unbox straight from the map and rely on their key being present.
 */
package org.valdano.app.campaign;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.data.model.action.Campaign;

public class CampaignDetailFragmentArgs implements NavArgs
{
	/**
	 * Raw map keyed by argument name, holding a boxed Integer, a Campaign or null, and a boxed
	 * Boolean.
	 */
	private final HashMap arguments;
	
	private CampaignDetailFragmentArgs() {
		this.arguments = new HashMap();
	}

	private CampaignDetailFragmentArgs(final HashMap hashMap) {
		(this.arguments = new HashMap()).putAll(hashMap);
	}

	/**
	 * The tag is not used; Builder.build passes null for it, and the map is copied by the private
	 * constructor.
	 */
	public CampaignDetailFragmentArgs(final HashMap hashMap, final CampaignDetailAccessTag tag) {
		this(hashMap);
	}

	/**
	 * Returns the live map rather than a copy; the Builder copy constructor copies it itself.
	 */
	public static HashMap argumentsOf(final CampaignDetailFragmentArgs campaignDetailFragmentArgs) {
		return campaignDetailFragmentArgs.arguments;
	}
	
	public static CampaignDetailFragmentArgs fromBundle(final Bundle bundle) {
		final CampaignDetailFragmentArgs campaignDetailFragmentArgs = new CampaignDetailFragmentArgs();
		// Sets the loader used to unmarshal a Campaign stored in the bundle before bundle.get
		// reads it.
		bundle.setClassLoader(CampaignDetailFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("campaignId")) {
			final int campaignId = bundle.getInt("campaignId");
			campaignDetailFragmentArgs.arguments.put("campaignId", campaignId);
		}
		else {
			campaignDetailFragmentArgs.arguments.put("campaignId", -1);
		}
		if (bundle.containsKey("campaign")) {
			// The type check runs only when a campaign key is present; an absent key just stores
			// null.
			if (!Parcelable.class.isAssignableFrom(Campaign.class) && !Serializable.class.isAssignableFrom(Campaign.class)) {
				throw new UnsupportedOperationException(Campaign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			final Campaign campaign = (Campaign)bundle.get("campaign");
			campaignDetailFragmentArgs.arguments.put("campaign", campaign);
		}
		else {
			campaignDetailFragmentArgs.arguments.put("campaign", null);
		}
		if (bundle.containsKey("showTakeActionButton")) {
			final boolean showTakeActionButton = bundle.getBoolean("showTakeActionButton");
			campaignDetailFragmentArgs.arguments.put("showTakeActionButton", showTakeActionButton);
		}
		else {
			campaignDetailFragmentArgs.arguments.put("showTakeActionButton", true);
		}
		return campaignDetailFragmentArgs;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || this.getClass() != o.getClass()) {
			return false;
		}
		final CampaignDetailFragmentArgs that = (CampaignDetailFragmentArgs)o;
		// For each key, presence is compared before value, so args with a key set and args lacking
		// that key are never equal.
		if (this.arguments.containsKey("campaignId") != that.arguments.containsKey("campaignId")) {
			return false;
		}
		if (this.getCampaignId() != that.getCampaignId()) {
			return false;
		}
		if (this.arguments.containsKey("campaign") != that.arguments.containsKey("campaign")) {
			return false;
		}
		if ((this.getCampaign() != null) ? !this.getCampaign().equals(that.getCampaign()) : (that.getCampaign() != null)) {
			return false;
		}
		if (this.arguments.containsKey("showTakeActionButton") != that.arguments.containsKey("showTakeActionButton")) {
			return false;
		}
		return this.getShowTakeActionButton() == that.getShowTakeActionButton();
	}
	
	public Campaign getCampaign() {
		return (Campaign)this.arguments.get("campaign");
	}
	
	public int getCampaignId() {
		return (int)this.arguments.get("campaignId");
	}
	
	public boolean getShowTakeActionButton() {
		return (boolean)this.arguments.get("showTakeActionButton");
	}
	
	@Override
	public int hashCode() {
		// For the fromBundle defaults of -1, null and true: (-1+31)*31 = 930, plus 0 for the null
		// campaign, then 930*31 = 28830, plus 1 gives 28831.
		return ((this.getCampaignId() + 31) * 31 + ((this.getCampaign() != null) ? this.getCampaign().hashCode() : 0)) * 31 + (this.getShowTakeActionButton() ? 1 : 0);
	}
	
	public Bundle toBundle() {
		final Bundle bundle = new Bundle();
		if (this.arguments.containsKey("campaignId")) {
			bundle.putInt("campaignId", (int)this.arguments.get("campaignId"));
		}
		else {
			bundle.putInt("campaignId", -1);
		}
		if (this.arguments.containsKey("campaign")) {
			final Campaign campaign = (Campaign)this.arguments.get("campaign");
			// A null campaign skips the serializable branch and is stored by putParcelable as null
			// under "campaign".
			if (!Parcelable.class.isAssignableFrom(Campaign.class) && campaign != null) {
				if (!Serializable.class.isAssignableFrom(Campaign.class)) {
					throw new UnsupportedOperationException(Campaign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
				bundle.putSerializable("campaign", (Serializable)Serializable.class.cast(campaign));
			}
			else {
				bundle.putParcelable("campaign", (Parcelable)Parcelable.class.cast(campaign));
			}
		}
		else {
			// A missing campaign key still writes the key with a null value, so the receiver finds
			// it present.
			bundle.putSerializable("campaign", null);
		}
		if (this.arguments.containsKey("showTakeActionButton")) {
			bundle.putBoolean("showTakeActionButton", (boolean)this.arguments.get("showTakeActionButton"));
		}
		else {
			bundle.putBoolean("showTakeActionButton", true);
		}
		return bundle;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("CampaignDetailFragmentArgs{campaignId=").append(this.getCampaignId())
				.append(", campaign=").append(this.getCampaign()).append(", showTakeActionButton=")
				.append(this.getShowTakeActionButton()).append("}").toString();
	}
	
	public static class Builder
	{
		private final HashMap arguments;

		public Builder() {
			this.arguments = new HashMap();
		}
		
		public Builder(final CampaignDetailFragmentArgs campaignDetailFragmentArgs) {
			this.arguments = new HashMap();
			this.arguments.putAll(CampaignDetailFragmentArgs.argumentsOf(campaignDetailFragmentArgs));
		}
		
		public CampaignDetailFragmentArgs build() {
			// Null is passed as the unused tag; the constructor copies this builder's map.
			return new CampaignDetailFragmentArgs(this.arguments, null);
		}
		
		public Campaign getCampaign() {
			return (Campaign)this.arguments.get("campaign");
		}
		
		public int getCampaignId() {
			// Read only after setCampaignId or after copying from existing args; an unset key
			// unboxes null and throws NullPointerException.
			return (int)this.arguments.get("campaignId");
		}
		
		public boolean getShowTakeActionButton() {
			return (boolean)this.arguments.get("showTakeActionButton");
		}
		
		public Builder setCampaign(final Campaign value) {
			this.arguments.put("campaign", value);
			return this;
		}
		
		public Builder setCampaignId(final int value) {
			this.arguments.put("campaignId", value);
			return this;
		}
		
		public Builder setShowTakeActionButton(final boolean value) {
			this.arguments.put("showTakeActionButton", value);
			return this;
		}
	}
}
