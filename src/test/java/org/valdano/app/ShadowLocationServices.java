/*
 * Shadows LocationServices so that the fused client returned is a dynamic proxy. The proxy serves
 * only requestLocationUpdates with a LocationCallback, and removeLocationUpdates for a callback it
 * registered; any other call throws. Each callback is wrapped in a LocationListener on the GPS
 * provider, which is kept in a per-client map so that removal finds the same listener.
 */
package org.valdano.app;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services can't run under Robolectric, so the fused location client answers from the
 * platform's GPS provider, as the fused provider reads it: fixes come from Robolectric's
 * ShadowLocationManager (simulateLocation). Only the callback form of updates is served.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

	@Implementation
	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		LocationManager manager = context.getSystemService(LocationManager.class);
		// One map per client, keyed by callback.
		Map<Object, LocationListener> listeners = new HashMap<>();
		return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
				new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
					// Object methods answer without delegating: equals by identity, hashCode by
					// identity hash, and a fixed string for toString.
					if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0]
							: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "FusedLocationProviderClient";
					// args[1] is the callback and args[2] the Looper. The request's interval is
					// ignored: a minimum time and distance of 0 deliver every simulated fix.
					if (method.getName().equals("requestLocationUpdates") && args[1] instanceof LocationCallback) {
						LocationCallback callback = (LocationCallback) args[1];
						LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
						listeners.put(callback, listener);
						manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, (Looper) args[2]);
					} else if (method.getName().equals("removeLocationUpdates") && listeners.containsKey(args[0])) {
						manager.removeUpdates(listeners.remove(args[0]));
					} else {
						throw new UnsupportedOperationException(method.getName());
					}
					// Both supported calls return an already completed Task with a null result.
					return Tasks.forResult(null);
				});
	}
}
