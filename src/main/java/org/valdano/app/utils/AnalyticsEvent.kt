/*
 * Builds a named analytics event with an optional map from string keys to values, and turns that
 * map into three outputs: an Android Bundle, a JSONObject and Segment Properties. Values enter
 * through addProperty, which creates the map lazily, drops null values and unwraps Value enum
 * entries into their underlying value. All three exporters read the same live map, so a property
 * added after an export shows up only in later exports. With no properties added, each exporter
 * returns an empty object.
 */
package org.valdano.app.utils

import android.os.Bundle
import com.segment.analytics.Properties
import org.valdano.app.utils.extensions.toCamelCase
import org.json.JSONObject

/**
 * properties is a private var so that addProperty can replace null with a new map. Because it sits
 * in the primary constructor, it takes part in the data class equals, hashCode and copy, and
 * copy() passes the same map reference, so two copies share later additions once a map exists.
 */
data class AnalyticsEvent(val name: Name, private var properties: MutableMap<String, Any?>? = null) {

    /**
     * Starts with no map and then adds one property, so a null value leaves properties null.
     */
    constructor(name: Name, property: Property, value: Any?) : this(name) {
        this.addProperty(property, value)
    }

    enum class Name(val text: String) {
        AppOpen("Event AppOpen"),
        WalkthroughViewed("Event Walkthrough Viewed"),
        LogIn("Event Log In"),
        SignUpStart("Event Sign Up (Start)"),
        SignUpComplete("Event Sign Up (Complete)"),
        OnboardingPage("Event Onboarding Page"),
        OnboardingComplete("Event Onboarding Complete"),
        GivesPermission("Event Gives Permissions"),
        CloseMessageWelcome("Event Close Message"),
        CategoryView("Event Category Page View"),
        ActionView("Event Action Page View"),
        FilterCategory("Event Filter Category"),
        NotEnoughPoints("Event Not Enough Points"),
        UserProfileScreenView("Event User Profile Screen View"),
        InteractWithProfile("Event Interact with Profile"),
        UpdateInfo("Event Update Info"),
        LogOut("Event Log Out"),
        ActionTake("Event Action Take"),
        ContentView("Event Content View"),
        ItemShare("Event Item Share"),
        UserRefer("Event User Refer"),
        RewardEnter("Event Reward Enter"),
        BeaconPushSent("Event Beacon Push Sent"),
        BeaconPushOpen("Event Beacon Push Open"),
        DigestView("Event Digest View"),
        DigestCompleted("Event Digest Complete"),
        ContentRead("Event Content Read")
    }

    /**
     * value is typed Any, but every entry holds a String, and that string is what ends up in the
     * map. For example, CheckIn stores "Check-in".
     */
    enum class Value(val value: Any) {
        Facebook("Facebook"),
        Email("Email"),
        Phone("Phone"),
        Notifications("Notifications"),
        Twitter("Twitter"),
        Location("Location"),
        Home("Home"),
        Actions("Actions"),
        Newsfeed("Newsfeed"),
        Rewards("Rewards"),
        Shop("Shop"),
        Festival("Festival"),
        Digest("Digest"),
        Campaign("Campaign"),
        Challenge("Challenge"),
        Share("Share"),
        Back("Back"),
        Tweet("Tweet"),
        Petition("Petition"),
        Call("Call"),
        CheckIn("Check-in"),
        LearnMore("Learn More"),
        TakeMoreActions("Take more actions"),
        NotNow("Not now"),
        UserInfo("User Info"),
        TakeAction("Take Action"),
        GetRewards("Get Rewards"),
        SaveChanges("Save Changes"),
        Points("Points"),
        QuizAction("Quiz Action"),
        ExploreApp("Explore App")
    }

    /**
     * key is the string written into the map and need not match the entry name. For example,
     * ReferUserShare writes "linkShare".
     */
    enum class Property(val key: String) {
        Method("method"),
        Permission("permission"),
        Category("category"),
        ActionId("actionId"),
        ActionTitle("actionTitle"),
        Action("action"),
        OriginPage("originPage"),
        Url("url"),
        Type("type"),
        RewardId("rewardId"),
        ContentId("contentId"),
        Title("title"),
        ActionType("actionType"),
        Points("points"),
        IssueId("issueId"),
        IssueName("issueName"),
        PartnerId("partnerId"),
        PartnerName("partnerName"),
        ContentType("contentType"),
        ShareType("shareType"),
        UserId("userId"),
        EntryType("entryType"),
        RewardName("rewardName"),
        CollectionName("collectionName"),
        PointCost("pointCost"),
        BeaconName("beaconName"),
        ReferUserShare("linkShare"),
        Skipped("skipped")
    }

    /**
     * A null value is ignored: nothing is written, and any earlier value under the same key stays.
     * A non-null value for a key already present replaces the old one.
     */
    fun addProperty(key: Property, value: Any?) {
        if (value != null) {
            if (this.properties == null) {
                this.properties = HashMap()
            }

            // Enum values are stored by their underlying value
            val valueAsEnum = if (value is Value) value as Value else null
            // Given Value.LearnMore, the map receives "Learn More" rather than the enum constant,
            // so every exporter sees a plain string.
            if (valueAsEnum != null) {
                this.properties?.put(key.key, valueAsEnum.value)
                return
            }
            this.properties?.put(key.key, value)
        }
    }

    /**
     * Only String, Int and Float values reach the Bundle. Long, Double, Boolean and other types
     * are skipped without error. Strings pass through toCamelCase first, so Bundle text can differ
     * from the JSON and Segment outputs, which keep the raw string.
     */
    fun getPropertiesBundle(): Bundle {
        val bundle = Bundle()
        this.properties?.forEach { entry ->
            val value = entry.value

            (value as? String)?.let { bundle.putString(entry.key, it.toCamelCase()) }
            (value as? Int)?.let { bundle.putInt(entry.key, it) }
            (value as? Float)?.let { bundle.putFloat(entry.key, it) }
        }

        return bundle
    }

    /**
     * Each value is put as stored, with no string conversion, so the JSON keeps the exact text
     * added through addProperty.
     */
    fun getPropertiesJson(): JSONObject {
        val properties = JSONObject()
        this.properties?.forEach {
            properties.put(it.key, it.value)
        }
        return properties
    }

    /**
     * Each entry is copied unchanged, matching getPropertiesJson rather than the camel-cased
     * Bundle.
     */
    fun getPropertiesSegment(): Properties {
        val properties = Properties()
        this.properties?.forEach {
            properties.putValue(it.key, it.value)
        }
        return properties
    }
}
