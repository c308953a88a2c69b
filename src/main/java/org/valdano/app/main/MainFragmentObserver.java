/*
 * Observer that sends each emitted value to MainFragment according to a callback id. Id 0 forwards
 * alerts to the fragment's alerts observer, id 1 sets the shop tab and id 2 the rewards tab. Any
 * other id loads a profile image URL into the userProfile view.
 */
package org.valdano.app.main;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.valdano.app.R;

public final class MainFragmentObserver implements Observer {
    public final int callbackId;
    public final MainFragment fragment;

    public MainFragmentObserver(MainFragment mainFragment, int i) {
        this.callbackId = i;
        this.fragment = mainFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.callbackId) {
            case 0:
                this.fragment.getAlertsObserver().onChanged((MainAlerts) obj);
                return;
            case 1:
                // The flag is inverted before use, so true passes false, and a null value throws
                // NullPointerException on unboxing.
                this.fragment.setTabToNavigationView(MainTabs.SHOP, !(Boolean) obj);
                return;
            case 2:
                this.fragment.setRewardsTab((Integer) obj);
                return;
            default:
                ImageView userProfile = this.fragment.requireView().findViewById(R.id.userProfile);
                // The corner radius is half the fab_mini_width dimension using integer division,
                // so 41 px gives 20. The gray user icon shows if the load fails.
                Glide.with(userProfile)
                        .load((String) obj)
                        .transforms(new CenterCrop(), new RoundedCorners(
                                this.fragment.getResources().getDimensionPixelSize(R.dimen.fab_mini_width) / 2))
                        .error(R.drawable.ic_user_fill_gray)
                        .into(userProfile);
                return;
        }
    }
}
