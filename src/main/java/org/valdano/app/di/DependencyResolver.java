package org.valdano.app.di;

import e5.d_2;

import oe.y_2;

public final class DependencyResolver {

	/**
	 * Null-checks the scope and the provider, then fetches the instance of the given class at the given index.
	 */
	public static Object resolve(gj.a_2 scope, String scopeName, ej.a_2 provider, String providerName, Class providerJavaClass, int index) {
		d_2.h(scope, scopeName);
		d_2.h(provider, providerName);
		// The two names go only to the checks above; index and class select the instance.
		return ( provider.a(index, y_2.a(providerJavaClass)) );
	}
}
