package org.valdano.app.authentication.signup;

import androidx.lifecycle.Observer;

public final class SignUpObserver implements Observer
{
	public final int kind;
	public final SignUpFragment fragment;

	public SignUpObserver(final SignUpFragment signUpFragment, final int kind) {
		this.kind = kind;
		this.fragment = signUpFragment;
	}
	
	@Override
	public final void onChanged(final Object o) {
		// Kind 0 routes to the state observer. Any other kind casts the value to SignUpAlerts and
		// fails with ClassCastException on another type.
		switch (this.kind) {
			default: {
				this.fragment.getAlertsObserver().onChanged((SignUpAlerts)o);
				break;
			}
			case 0: {
				this.fragment.getStateObserver().onChanged((SignUpState)o);
				break;
			}
		}
	}
}
