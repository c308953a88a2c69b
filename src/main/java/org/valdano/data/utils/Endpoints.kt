/*
 * Holds every request URL as a string built from one of three private base addresses, so callers
 * receive absolute URLs and never join paths themselves. Fixed resources are compile-time
 * constants formed by concatenating a base and a path. Resources that need an ID are functions
 * that splice the ID into the path with string templates.
 */
package org.valdano.data.utils

/**
 * /utils/Endpoints contains a global reference to resource endpoints in a centralized place.
 */
object Endpoints {
    /**
     * Most entries build on this base; the other two serve only the entries whose names start with
     * Iterable or Mailboxlayer, plus GetIterableUser.
     */
    private const val BASE_URL = "https://api.service.example/v1/"
    private const val ITERABLE_BASE_URL = "https://api.iterable.com/api/"
    private const val MAILBOXLAYER_BASE_URL = "https://apilayer.net/api/"

    /**
     * Trailing slashes differ between entries (Login has none, Logout has one), so copy each path
     * exactly when adding or editing one.
     */
    const val AWSS3File = BASE_URL + "sign-s3/"
    const val Actions = BASE_URL + "actions/"
    const val Articles = BASE_URL + "content/"
    const val Campaigns = BASE_URL + "campaigns/"
    const val Challenges = BASE_URL + "challenges/"
    const val EnteredRewards = BASE_URL + "me/entered_rewards/"
    const val Events = BASE_URL + "events/"
    const val FacebookLogin = BASE_URL + "users/facebook_connect/"
    const val Issues = BASE_URL + "issues/"
    const val IterableUserUpdateSubscriptions = ITERABLE_BASE_URL + "users/updateSubscriptions"
    const val Login = BASE_URL + "me/login"
    const val Logout = BASE_URL + "me/logout/"
    const val LoyaltyTiers = BASE_URL + "loyalty/tiers/"
    const val MailboxlayerCheckEmail = MAILBOXLAYER_BASE_URL + "check"
    const val NotificationsMessageTypes = BASE_URL + "me/notifications/message_types/"
    const val Points = BASE_URL + "me/points/"
    const val RecommendedActions = BASE_URL + "me/recommendations/actions/"
    const val RecommendedArticles = BASE_URL + "me/recommendations/content/"
    const val RecommendedCampaigns = BASE_URL + "me/recommendations/campaigns/"
    const val RecommendedRewards = BASE_URL + "me/recommendations/rewards/"
    const val ReferralLink = BASE_URL + "me/referral_link/"
    const val ReferredUsers = BASE_URL + "me/referred_users/"
    const val ResetPassword = BASE_URL + "reset-password/"
    const val RewardCategories = BASE_URL + "rewards/categories/"
    const val RewardRedemptions = BASE_URL + "me/reward_redemptions/"
    const val Rewards = BASE_URL + "rewards/"
    const val Search = BASE_URL + "search/"
    const val SendEmailConfirmation = BASE_URL + "me/confirm_email/"
    const val SignUpWithEmail = BASE_URL + "users/"
    const val TrendingArticles = BASE_URL + "content/trending/"
    const val UserIssues = BASE_URL + "me/issues/"
    const val UserRewardCategories = BASE_URL + "me/rewards/categories/"
    const val User = BASE_URL + "me/"

    /**
     * Example: AcceptReward(42) returns the base followed by me/reward_redemptions/42/accept/. The
     * ID is inserted as given, with no URL encoding. ID types differ: redemption IDs are Int,
     * while action, challenge and reward IDs are String.
     */
    fun AcceptReward(rewardRedemptionId: Int) = BASE_URL + "me/reward_redemptions/$rewardRedemptionId/accept/"
    fun ActionContacts(actionId: String) = BASE_URL + "actions/$actionId/contacts/"
    fun CallStatus(actionId: String) = BASE_URL + "actions/calls/$actionId/completed/"
    fun Challenge(id: String) = BASE_URL + "challenges/$id"
    fun CheckinChallenge(id: String) = BASE_URL + "challenges/$id/checkin"
    fun CompleteAction(actionId: String) = BASE_URL + "actions/$actionId/complete/"
    fun DeclineReward(rewardRedemptionId: Int) = BASE_URL + "me/reward_redemptions/$rewardRedemptionId/decline/"
    fun EnterReward(rewardId: String) = BASE_URL + "rewards/$rewardId/enter/"
    /**
     * Uses the second base and places the email directly in the path.
     */
    fun GetIterableUser(email: String) = ITERABLE_BASE_URL + "users/$email"
    fun RewardRedemption(rewardRedemptionId: Int) = BASE_URL + "me/reward_redemptions/$rewardRedemptionId/"
    fun StartCall(actionId: String) = BASE_URL + "actions/calls/$actionId/start_call/"
    fun TakeChallenge(id: String) = BASE_URL + "challenges/$id/take"
}
