/*
 * Carries the event detail screen's navigation arguments, an int event id and an optional hero
 * image URL, in a map keyed by the Bundle key names. fromBundle fills the map with the defaults -1
 * and null for missing keys, and toBundle writes both keys back with the same defaults. Builder
 * copies or starts an empty map and hands it to the private constructor. equals and hashCode
 * compare the two values, so args rebuilt from the same Bundle are equal.
 */
package org.valdano.app.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EventDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private EventDetailFragmentArgs() {
  }

  private EventDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EventDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EventDetailFragmentArgs __result = new EventDetailFragmentArgs();
    // The class loader is set on the Bundle before any value is read from it.
    bundle.setClassLoader(EventDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("eventId")) {
      int eventId;
      eventId = bundle.getInt("eventId");
      __result.arguments.put("eventId", eventId);
    } else {
      // A missing id becomes -1. For example, a Bundle holding only eventId 42 yields eventId 42
      // and heroImageUrl null.
      __result.arguments.put("eventId", -1);
    }
    if (bundle.containsKey("heroImageUrl")) {
      String heroImageUrl;
      heroImageUrl = bundle.getString("heroImageUrl");
      __result.arguments.put("heroImageUrl", heroImageUrl);
    } else {
      __result.arguments.put("heroImageUrl", null);
    }
    return __result;
  }

  public int getEventId() {
    // Unboxes the stored Integer. A map without this key, as from a Builder where setEventId was
    // never called, throws NullPointerException here and in equals, hashCode and toString.
    return (int) arguments.get("eventId");
  }

  @Nullable
  public String getHeroImageUrl() {
    return (String) arguments.get("heroImageUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("eventId")) {
      int eventId = (int) arguments.get("eventId");
      __result.putInt("eventId", eventId);
    } else {
      // Even when the key is absent both keys are written, so fromBundle on the result always
      // finds them.
      __result.putInt("eventId", -1);
    }
    if (arguments.containsKey("heroImageUrl")) {
      String heroImageUrl = (String) arguments.get("heroImageUrl");
      __result.putString("heroImageUrl", heroImageUrl);
    } else {
      __result.putString("heroImageUrl", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EventDetailFragmentArgs that = (EventDetailFragmentArgs) object;
    // Presence of each key is compared first, then the values. Absent and null hero URLs count as
    // different here.
    if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
      return false;
    }
    if (getEventId() != that.getEventId()) {
      return false;
    }
    if (arguments.containsKey("heroImageUrl") != that.arguments.containsKey("heroImageUrl")) {
      return false;
    }
    if (getHeroImageUrl() != null ? !getHeroImageUrl().equals(that.getHeroImageUrl()) : that.getHeroImageUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example with id 5 and a null URL: 31*1+5 = 36, then 31*36+0 = 1116.
    result = 31 * result + getEventId();
    result = 31 * result + (getHeroImageUrl() != null ? getHeroImageUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EventDetailFragmentArgs{"
        + "eventId=" + getEventId()
        + ", heroImageUrl=" + getHeroImageUrl()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the source's map, so later setters leave the original args unchanged.
     */
    public Builder(@NonNull EventDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public EventDetailFragmentArgs build() {
      // The map is copied again in the constructor, so the built args don't change when the
      // Builder is reused.
      EventDetailFragmentArgs result = new EventDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEventId(int eventId) {
      this.arguments.put("eventId", eventId);
      return this;
    }

    @NonNull
    public Builder setHeroImageUrl(@Nullable String heroImageUrl) {
      this.arguments.put("heroImageUrl", heroImageUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getEventId() {
      return (int) arguments.get("eventId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getHeroImageUrl() {
      return (String) arguments.get("heroImageUrl");
    }
  }
}
