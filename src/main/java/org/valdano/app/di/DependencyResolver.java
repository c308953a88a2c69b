package org.valdano.app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DependencyResolver {

	/**
	 * Null-checks the scope and the provider, then fetches the instance of the given class at the given index.
	 */
	public static Object resolve(Scope scope, String scopeName, DefinitionParameters provider, String providerName, Class providerJavaClass, int index) {
		Intrinsics.checkNotNullParameter(scope, scopeName);
		Intrinsics.checkNotNullParameter(provider, providerName);
		// The two names go only to the checks above; index and class select the instance.
		return ( provider.elementAt(index, Reflection.getOrCreateKotlinClass(providerJavaClass)) );
	}
}
