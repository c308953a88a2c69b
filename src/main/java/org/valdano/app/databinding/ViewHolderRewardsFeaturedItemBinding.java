/*
 * Declares the typed view handle for a featured reward card: public final date, image, location,
 * points and title views, plus the current Reward. Every static inflate and bind method passes
 * through the deprecated overloads to the base class's inflateInternal or bind with the
 * view_holder_rewards_featured_item layout and casts the result. setModel is abstract, and
 * getModel returns the stored field.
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
import org.valdano.data.model.reward.Reward;

public abstract class ViewHolderRewardsFeaturedItemBinding extends ViewDataBinding {
    public final TextView date;
    public final ImageView imageView;
    public final TextView location;
    public final TextView points;
    public final TextView title;
    /**
     * Last model given to setModel, null until then; assigning it directly bypasses the dirty
     * bits, so no rebind follows.
     */
    public Reward mModel;

    /**
     * The views arrive from the subclass's bindings array in this parameter order;
     * _localFieldCount is the number of observable fields tracked.
     */
    public ViewHolderRewardsFeaturedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date,
            ImageView imageView, TextView location, TextView points, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.imageView = imageView;
        this.location = location;
        this.points = points;
        this.title = title;
    }
    public abstract void setModel(Reward model);
    public Reward getModel() {
        return mModel;
    }
    public static ViewHolderRewardsFeaturedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ViewHolderRewardsFeaturedItemBinding inflate(LayoutInflater inflater) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Passes no parent and does not attach, so the returned card root must be added by the
        // caller.
        return inflate(inflater, null);
    }
    public static ViewHolderRewardsFeaturedItemBinding bind(View view) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Attaches a binding to a view already inflated from this layout.
        return bind(view, null);
    }

    @Deprecated
    public static ViewHolderRewardsFeaturedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates and binds in one call; the cast relies on the binding built for this layout id
        // extending this class.
        return (ViewHolderRewardsFeaturedItemBinding)inflateInternal(inflater, R.layout.view_holder_rewards_featured_item, root, attachToRoot, component);
    }
    @Deprecated
    public static ViewHolderRewardsFeaturedItemBinding inflate(LayoutInflater inflater, Object component) {
        return (ViewHolderRewardsFeaturedItemBinding)inflateInternal(inflater, R.layout.view_holder_rewards_featured_item, null, false, component);
    }
    @Deprecated
    public static ViewHolderRewardsFeaturedItemBinding bind(View view, Object component) {
        return (ViewHolderRewardsFeaturedItemBinding)bind(component, view, org.valdano.app.R.layout.view_holder_rewards_featured_item);
    }
}
