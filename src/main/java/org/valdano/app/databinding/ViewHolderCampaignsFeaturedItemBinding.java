/*
 * Declares the typed view handle for the featured campaign card: public final references to its
 * progress, description, image and title views, plus the current Campaign. Callers create it
 * through the static inflate and bind methods, each of which ends in the base class's
 * inflateInternal or bind with the view_holder_campaigns_featured_item layout and casts the result
 * to this type. The model goes in through setModel, which a subclass implements; getModel only
 * reads the field back.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import org.valdano.app.R;
import org.valdano.data.model.action.Campaign;

public abstract class ViewHolderCampaignsFeaturedItemBinding extends ViewDataBinding {
    public final TextView campaignProgress;
    public final TextView description;
    public final ImageView imageView;
    public final TextView title;
    /**
     * Holds the last model passed to setModel, or null until one is set; assigning it directly
     * sets no dirty bits, so the views would not refresh.
     */
    public Campaign mModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
     * already cast from the subclass's bindings array.
     */
    public ViewHolderCampaignsFeaturedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView campaignProgress,
            TextView description, ImageView imageView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.campaignProgress = campaignProgress;
        this.description = description;
        this.imageView = imageView;
        this.title = title;
    }
    public abstract void setModel(Campaign model);
    public Campaign getModel() {
        return mModel;
    }
    public static ViewHolderCampaignsFeaturedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, the same path the one-argument and bind overloads take.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ViewHolderCampaignsFeaturedItemBinding inflate(LayoutInflater inflater) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // With no parent, the inflated card is not attached anywhere, so the caller must add the
        // returned root view itself.
        return inflate(inflater, null);
    }
    public static ViewHolderCampaignsFeaturedItemBinding bind(View view) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, null);
    }

    @Deprecated
    public static ViewHolderCampaignsFeaturedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id selects which concrete binding the base class builds; the cast holds only
        // if that binding extends this type.
        return (ViewHolderCampaignsFeaturedItemBinding)inflateInternal(inflater, R.layout.view_holder_campaigns_featured_item, root, attachToRoot, component);
    }
    @Deprecated
    public static ViewHolderCampaignsFeaturedItemBinding inflate(LayoutInflater inflater, Object component) {
        return (ViewHolderCampaignsFeaturedItemBinding)inflateInternal(inflater, R.layout.view_holder_campaigns_featured_item, null, false, component);
    }
    @Deprecated
    public static ViewHolderCampaignsFeaturedItemBinding bind(View view, Object component) {
        return (ViewHolderCampaignsFeaturedItemBinding)bind(component, view, org.valdano.app.R.layout.view_holder_campaigns_featured_item);
    }
}
