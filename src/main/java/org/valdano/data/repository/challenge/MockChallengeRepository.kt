/*
 * Serves canned challenge data decoded from one embedded JSON text, implementing the same contract
 * as the cache-and-remote repository without any network or storage. Each read call decodes
 * listJson afresh into a Paginated of Challenge. Every call except challengesFlow then suspends
 * for a fixed delay before returning Success. Ids, paging arguments and request bodies are
 * ignored, so every lookup yields the same record, and nothing is kept between calls.
 */
package org.valdano.data.repository.challenge

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinResponse
import org.valdano.data.model.challenge.request.CheckinChallengeRequest
import org.valdano.data.model.challenge.request.TakeChallengeRequest
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Success

/**
 * Holds no state beyond the delay constant. Each call starts again from the same JSON text, so
 * reads after performCheckin or takeChallenge return exactly what they returned before.
 */
class MockChallengeRepository(): ChallengeRepository {

    /**
     * This value is in milliseconds, because kotlinx.coroutines delay takes a Long in
     * milliseconds, so 750L makes each delayed call wait three quarters of a second. The wait
     * suspends rather than blocks the thread. A caller cancelled during it gets a
     * CancellationException and no result.
     */
    private val mockNetworkDelay = 750L

    /**
     * offset and limit are ignored, so a call with offset 20 and limit 5 returns the same page as
     * offset 0 and limit 10. Decoding runs before the delay, so malformed listJson makes
     * decodeFromString throw at once. That exception propagates to the caller instead of becoming
     * a DataResult.
     */
    override suspend fun getChallenges(
        offset: Int,
        limit: Int
    ): DataResult<Paginated<Challenge>> {
        // A new Json instance is built on every call. getChallenge and challengesFlow use the same
        // three settings. Keeping all three blocks identical keeps the same text decoding the same
        // way in each method.
        val pagination = Json {
            // Keys in listJson with no matching property in Paginated, Challenge or their nested
            // types are skipped. Without this setting, any such key would make decoding throw a
            // SerializationException.
            ignoreUnknownKeys = true
            // Lenient mode accepts looser syntax such as unquoted keys and string values. The text
            // here is standard JSON, so this only matters if listJson is hand-edited into a looser
            // form.
            isLenient = true
            // encodeDefaults governs only encoding, so it has no effect on the decodeFromString
            // call that follows.
            encodeDefaults = false
        }.decodeFromString<Paginated<Challenge>>(listJson)

        // By this point decoding has finished, so the fixed delay is the only wait the caller sees
        // before Success.
        delay(mockNetworkDelay)

        // Always Success, carrying the whole decoded page. That page has count 1, null next and
        // previous, and one entry in results: challenge id 1 with daily check-ins and 3 successful
        // check-ins needed. Its progress block is at current_step 1 and marked finished, with one
        // successful check-in at step 1. It also holds nested issue, quiz question, partners,
        // content, rewards and points_categories objects. The quiz question has three answers, and
        // exactly one is marked correct.
        return Success(pagination)
    }

    /**
     * id and forceRefresh are ignored. Asking for id 7 still returns the challenge whose id is 1,
     * because the result is just the first decoded entry.
     */
    override suspend fun getChallenge(
        id: Int,
        forceRefresh: Boolean
    ): DataResult<Challenge?> {
        // Uses the same settings as getChallenges. The whole page is decoded even though only its
        // first result is used.
        val pagination = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }.decodeFromString<Paginated<Challenge>>(listJson)

        // The wait comes after decoding, as in getChallenges, so a decode failure throws before
        // any delay.
        delay(mockNetworkDelay)

        // A null or empty results list gives Success(null), so callers must handle a null
        // challenge inside a Success. With the current listJson this returns the id 1 challenge.
        return Success(pagination.results?.firstOrNull())
    }

    /**
     * ids are ignored and there is no delay here. The returned flow emits one fixed list, so
     * collectors see no updates after calls such as takeChallenge.
     */
    override suspend fun challengesFlow(ids: List<Int>): Flow<List<Challenge>?> {
        // Uses the same decoder settings as the other two methods. A decode failure throws from
        // this suspend call before any flow is returned.
        val pagination = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }.decodeFromString<Paginated<Challenge>>(listJson)
        // Concatenates the decoded results with themselves, so one decoded challenge becomes a
        // two-entry list holding the same Challenge object twice, both with id 1. orEmpty turns a
        // null results list into an empty one on each side, so the list is then empty rather than
        // null.
        val data = pagination.results.orEmpty() + pagination.results.orEmpty()

        // flowOf emits data once to each collector and then completes. The declared type allows a
        // null list, but this flow never emits null.
        return flowOf(data)
    }

    /**
     * id and request are ignored, and no decoded data changes, so a challenge read afterwards
     * looks the same as before the check-in.
     */
    override suspend fun performCheckin(
        id: Int,
        request: CheckinChallengeRequest
    ): DataResult<ChallengeCheckinResponse> {
        // The check-in takes the same fixed wait as the other delayed calls before reporting
        // success.
        delay(mockNetworkDelay)
        // The response is default-constructed, so the caller sees whatever defaults
        // ChallengeCheckinResponse declares, not values derived from the request.
        return Success(ChallengeCheckinResponse())
    }

    /**
     * Reports success for any id or request after the same wait. Unlike the cache-backed
     * repository, it does no reload of the challenge afterwards.
     */
    override suspend fun takeChallenge(
        id: Int,
        request: TakeChallengeRequest
    ): DataResult<Unit> {
        // There is no failure path, so callers of this mock never see a non-Success DataResult
        // from taking a challenge.
        delay(mockNetworkDelay)
        return Success(Unit)
    }
}

/**
 * This is a raw string, so escape sequences such as \r\n in the reward text reach the JSON parser
 * unchanged and are decoded there as JSON escapes. Kotlin templates still work in raw strings, so
 * a $ followed by a letter, underscore or { would be substituted; the amounts here put a digit
 * after each $. The spaces before the opening brace are whitespace that the parser skips. const
 * makes this a compile-time constant read by all three decoders, and internal limits it to this
 * module. In the single reward, 150 total less 111 claimed gives the 39 current available.
 */
internal const val listJson = """        {
  "count": 1,
  "next": null,
  "previous": null,
  "results": [
    {
      "title": "Test Challenge",
      "intro": "Test Challenge Intro",
      "about": "Test Challenge about",
      "social_share_title": "Social share title:",
      "social_share_description": "Social share description:",
      "id": 1,
      "points": 5,
      "primary_color": "#008000",
      "secondary_color": "#FFFF00",
      "checkin_frequency": "daily",
      "successful_checkins_needed": 3,
      "checkin_question": "Checkin question:",
      "checkin_stats_title": "Checkin stats title:",
      "checkin_stats_unit": "Checkin stats unit:",
      "checkin_daily_figure": 1,
      "recommit_message": "Recommit message:",
      "did_you_know_text": "Did you know text:",
      "issue": {
        "id": 17,
        "title": "Women & Girls"
      },
      "question": {
        "question_text": "If it receives full funding support from governments, how many children could Education Cannot Wait reach by 2021?",
        "explanatory_text": "If governments give new funding, Education Cannot Wait could reach 8.9 million crisis-affected children with safe, quality, free education by 2021. We are asking world governments including the United States, United Kingdom, Australia, Germany, France, Ireland, Denmark, and Japan to step up and pledge their support to protect the education and future of the most vulnerable children on the planet.",
        "answers": [
          {
            "text": "500,000",
            "correct": false
          },
          {
            "text": "3.6 million",
            "correct": false
          },
          {
            "text": "8.9 million",
            "correct": true
          }
        ]
      },
      "hero_image": "https://media-qa.site.example/thumbnails/d6/3c/d63c5936-aa4d-4369-af45-e76caa664ecc/sam-rivers-zco_5y29s8k-unsplash.jpg__1500x670_q85_crop_subsampling-2.jpg",
      "did_you_know_image": "https://media-qa.site.example/thumbnails/d6/3c/d63c5936-aa4d-4369-af45-e76caa664ecc/sam-rivers-zco_5y29s8k-unsplash.jpg__1500x670_q85_crop_subsampling-2.jpg",
      "success_image": "https://media-qa.site.example/thumbnails/33/9e/339e9d65-c89d-4ac9-9238-4e90a981eb4c/ap_20219519789844-min.jpg__1500x670_q85_crop_subsampling-2.jpg",
      "social_share_image": "https://media-qa.site.example/thumbnails/33/9e/339e9d65-c89d-4ac9-9238-4e90a981eb4c/ap_20219519789844-min.jpg__1500x670_q85_crop_subsampling-2.jpg",
      "partners": [
        {
          "id": 353,
          "url": "https://qa.site.example/en/partners/action2015/",
          "name": "Action/2015",
          "logo_url": "https://media-qa.site.example/19/10/19108b8c-e6ca-45d7-b231-ce4e5ffbcc11/action2015",
          "alternate_logo_url": "",
          "hero_image": null,
          "thumbnails": null,
          "archived": false,
          "about": "Action/2015 is a movement made up of thousands of organisations, coalitions and partnerships that are calling on our leaders to make ambitious decisions on the future of people and planet in 2015.",
          "why_gc": "",
          "quote": "",
          "partner_type": "ngo",
          "sub_type": 3,
          "issues": [],
          "suggested_donation_amounts": {
            "amounts": [
              "10",
              "20",
              "50",
              "100"
            ],
            "currency": "USD",
            "is_zero_decimal": false
          },
          "gift_aid": false,
          "stripe_pk": "pk_test_PLACEHOLDER",
          "donations_enabled": false,
          "since": "2015-03-05"
        }
      ],
      "content": [
        {
          "id": 5634,
          "title": "0.7% Act: We Did It!",
          "actions": [],
          "category": {
            "id": 1,
            "title": "Editorial",
            "description": "",
            "display_title": "Editorial",
            "display_description": "",
            "color_code": null,
            "slug": "editorial"
          },
          "hero_image": "https://media-qa.site.example/thumbnails/23/08/2308cf85-bb4f-4957-b142-e735eeaeba3e/education-for-blogpost.jpg__1500x670_q85_crop_subsampling-2.jpg",
          "thumbnails": {
            "medium": {
              "landscape": "https://media-qa.site.example/thumbnails/23/08/2308cf85-bb4f-4957-b142-e735eeaeba3e/education-for-blogpost.jpg__800x600_q85_crop_subsampling-2.jpg",
              "portrait": "https://media-qa.site.example/thumbnails/23/08/2308cf85-bb4f-4957-b142-e735eeaeba3e/education-for-blogpost.jpg__600x800_q85_crop_subsampling-2.jpg",
              "landscape_16_9": "https://media-qa.site.example/thumbnails/23/08/2308cf85-bb4f-4957-b142-e735eeaeba3e/education-for-blogpost.jpg__800x450_q85_crop_subsampling-2.jpg"
            },
            "large": {
              "landscape_16_9": "https://media-qa.site.example/thumbnails/23/08/2308cf85-bb4f-4957-b142-e735eeaeba3e/education-for-blogpost.jpg__1600x900_q85_crop_subsampling-2.jpg"
            },
            "credits": {
              "caption": null,
              "author": null,
              "description": null,
              "source_link": ""
            }
          },
          "issue": {
            "id": 18,
            "title": "Citizenship",
            "slug": "citizenship",
            "rank": 8,
            "description": "Around the world, countless people face daily inequalities — from the LGBTI community, to children with disabilities. We can build a better world, but only if we each raise our voice and take action.",
            "name": "Citizenship",
            "url": "https://qa.site.example/en/issue/citizenship/",
            "display_title": "Citizenship",
            "didyouknow": [
              {
                "issue": 18,
                "description": "Only 1 in 10 children living with disabilities in developing countries attends school."
              },
              {
                "issue": 18,
                "description": "LGBTI people are disproportionately likely to live in poverty due to discrimination in education, the job market, and social services."
              },
              {
                "issue": 18,
                "description": "As true Global Citizens, we must make sure no one is left behind in the fight to end extreme poverty."
              }
            ],
            "whatwecando": [
              {
                "issue": 18,
                "description": "Educate yourself on the issues faced by people worldwide."
              },
              {
                "issue": 18,
                "description": "Get inspired by stories of people taking action to fight inequality."
              },
              {
                "issue": 18,
                "description": "Raise your voice for a more equal future for all."
              }
            ],
            "key_color": "#623DBF",
            "campaign_updates": [
              {
                "campaigns": [
                  94
                ],
                "id": 64,
                "date": "2020-09-22T18:00:00Z",
                "link": "https://twitter.com/MinisterPeterE/status/1308401290125475849",
                "title": "Sweden Commits to Protect Their Aid Budget",
                "description": "Global Citizens sent 1,144 tweets calling on Sweden to maintain its aid budget at 1% of GNI to help end extreme poverty. On September 22, the Finance Minister wrote this into the new budget!",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": "Jordan Reed/DFID",
                    "description": "",
                    "source_link": "https://www.flickr.com/photos/dfid/10851773885/"
                  }
                }
              },
              {
                "campaigns": [
                  152
                ],
                "id": 63,
                "date": "2020-09-09T06:00:00Z",
                "link": "/content/moria-refugee-camp-lesbos-greece-fire-how-to-help/",
                "title": "Fire destroys Moria refugee camp on the Greek Islands",
                "description": "Thousands of refugees, many of them families from Afghanistan and Syria, have had the last of their possessions destroyed in a fire that ripped across Moria refugee camp on the Greek islands in the early hours of Wednesday morning.",
                "update_type": "progress",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/85/97/8597d992-1cfe-423c-94fb-88432f47d08a/920x920.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/85/97/8597d992-1cfe-423c-94fb-88432f47d08a/920x920.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/85/97/8597d992-1cfe-423c-94fb-88432f47d08a/920x920.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/85/97/8597d992-1cfe-423c-94fb-88432f47d08a/920x920.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/85/97/8597d992-1cfe-423c-94fb-88432f47d08a/920x920.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  94,
                  80
                ],
                "id": 52,
                "date": "2020-07-23T18:00:00Z",
                "link": "https://www.site.example/en/content/uk-aid-budget-cuts-covid-19-mps-summer-break/",
                "title": "UK Cuts Overseas Aid Budget by £2.9 Billion",
                "description": "The UK has cut £2.9 billion from its lifesaving aid budget, due to the economic downturn as a result of COVID-19.",
                "update_type": "progress",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": "Jordan Reed/DFID",
                    "description": "",
                    "source_link": "https://www.flickr.com/photos/dfid/10851773885/"
                  }
                }
              },
              {
                "campaigns": [
                  83,
                  94
                ],
                "id": 59,
                "date": "2020-06-17T06:08:53Z",
                "link": "/content/australia-further-pledges-who-wfp/",
                "title": "Australia Commits Millions More to the WHO and the World Food Programme",
                "description": "Australia has pledged $5.5 million AUD to the United Nations’ World Food Program and $3.5 million to the World Health Organization’s (WHO) COVID-19 Pacific Health Sector Support Plan.",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  94,
                  80
                ],
                "id": 51,
                "date": "2020-06-16T18:00:00Z",
                "link": "https://www.site.example/en/content/boris-johnson-scraps-dfid-foreign-office-merger-uk/",
                "title": "UK Government Scraps Main Aid Department",
                "description": "The merger of the Department for International Development (DFID) into the Foreign Office threatens UK aid effectiveness and transparency.",
                "update_type": "progress",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/39/01/3901e501-32eb-4534-9ae0-b30f4dee5b92/10851773885_ba063b23cb_5k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": "Jordan Reed/DFID",
                    "description": "",
                    "source_link": "https://www.flickr.com/photos/dfid/10851773885/"
                  }
                }
              },
              {
                "campaigns": [
                  83,
                  94
                ],
                "id": 58,
                "date": "2020-06-09T06:07:00Z",
                "link": "https://www.site.example/en/content/australia-pledges-300-million-to-gavi/",
                "title": "Australia Pledges $300 Million to Fund Vaccines and Save Lives",
                "description": "Australia has pledged an incredible $300 million AUD in international aid to Gavi, the Vaccine Alliance.",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  83,
                  94
                ],
                "id": 57,
                "date": "2020-06-02T06:05:46Z",
                "link": "https://www.site.example/en/content/australias-foreign-aid-budget-redirected-covid19/",
                "title": "Australia’s Aid Budget Redirected to Help Asia-Pacific",
                "description": "Australia is redirecting $280 million AUD in foreign aid funding to support the urgent health and humanitarian needs of the Pacific and Southeast Asia amid the COVID-19 coronavirus pandemic.",
                "update_type": "progress",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  83,
                  94
                ],
                "id": 56,
                "date": "2020-05-11T06:04:20Z",
                "link": "https://www.site.example/en/content/australia-pledges-over-350-million-covid-19/",
                "title": "Australia Pledges $350 Million to Support the Global Coronavirus Response",
                "description": "Australia has committed $352 million AUD to a European Union-led coronavirus vaccine research fund.",
                "update_type": "progress",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  83,
                  94
                ],
                "id": 55,
                "date": "2020-05-05T06:01:28Z",
                "link": "/content/australia-extends-aid-pacific-cyclone-harold/",
                "title": "Australia Extends Aid to the Pacific’s Cyclone Harold Response",
                "description": "Australia has delivered emergency funding and is working with Australian and Pacific organisations to distribute humanitarian relief supplies like blankets, tents and hygiene kits.",
                "update_type": "impact_story",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/a0/3e/a03e5653-090a-4a80-992e-0fc52444c061/10952395786_f484bad8e4_3k.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  97
                ],
                "id": 45,
                "date": "2019-10-08T20:56:18Z",
                "link": "/content/un-reaffirms-support-for-lgbti-community/",
                "title": "The United Nations Reaffirms Its Support for Persecuted LGBTI Community",
                "description": "The United Nations Reaffirms Its Support for Persecuted LGBTI Community",
                "update_type": "impact_story",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/c2/26/c2261b45-373e-4d63-a6bf-6b75c08f1d61/optional_secondary_lgbti__disability_gcf_2019_coty.jpg",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/c2/26/c2261b45-373e-4d63-a6bf-6b75c08f1d61/optional_secondary_lgbti__disability_gcf_2019_coty.jpg__800x600_q85_crop_subsampling-2.jpg",
                    "portrait": "https://media-qa.site.example/thumbnails/c2/26/c2261b45-373e-4d63-a6bf-6b75c08f1d61/optional_secondary_lgbti__disability_gcf_2019_coty.jpg__600x800_q85_crop_subsampling-2.jpg",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/c2/26/c2261b45-373e-4d63-a6bf-6b75c08f1d61/optional_secondary_lgbti__disability_gcf_2019_coty.jpg__800x450_q85_crop_subsampling-2.jpg"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/c2/26/c2261b45-373e-4d63-a6bf-6b75c08f1d61/optional_secondary_lgbti__disability_gcf_2019_coty.jpg__1600x900_q85_crop_subsampling-2.jpg"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  63,
                  152,
                  85
                ],
                "id": 17,
                "date": "2019-09-29T00:54:04Z",
                "link": "https://twitter.com/ExampleImpact/status/1178110256301449216",
                "title": "Norway commits $56.8 million to Education Cannot Wait!",
                "description": "Norway's pledge of $56.8 million to Education cannot Wait will help transform the world by giving kids facing conflict and crisis an education.",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x600_q85_crop_subsampling-2.png",
                    "portrait": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__600x800_q85_crop_subsampling-2.png",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x450_q85_crop_subsampling-2.png"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__1600x900_q85_crop_subsampling-2.png"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  63,
                  152,
                  85
                ],
                "id": 14,
                "date": "2019-09-28T21:46:55Z",
                "link": "https://twitter.com/ExampleImpact/status/1178063473030377472",
                "title": "Germany has pledged $11.1 million to get kids in crisis an education!",
                "description": "This pledge to Education Cannot Wait will play a crucial role in helping the millions of children living in conflict and crisis around the world  access an education and thrive,",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x600_q85_crop_subsampling-2.png",
                    "portrait": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__600x800_q85_crop_subsampling-2.png",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x450_q85_crop_subsampling-2.png"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__1600x900_q85_crop_subsampling-2.png"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  63,
                  152,
                  85
                ],
                "id": 15,
                "date": "2019-09-28T21:44:39Z",
                "link": "https://twitter.com/ExampleImpact/status/1178062819159359490",
                "title": "Switzerland has committed $6 million to Education Cannot Wait!",
                "description": "Switzerland's pledge will protect the futures of the world’s most vulnerable kids – ensuring their access to vital education during conflict and crisis.",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x600_q85_crop_subsampling-2.png",
                    "portrait": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__600x800_q85_crop_subsampling-2.png",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x450_q85_crop_subsampling-2.png"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__1600x900_q85_crop_subsampling-2.png"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  63,
                  152,
                  85
                ],
                "id": 13,
                "date": "2019-09-28T21:37:13Z",
                "link": "https://twitter.com/ExampleImpact/status/1178060260680097794",
                "title": "Denmark has committed $37 million to Education Cannot Wait!",
                "description": "Denmark's pledge of $37 million to Education Cannot Wait gives hope and access to education  to kids around the world living in crisis, disasters, and conflict.",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x600_q85_crop_subsampling-2.png",
                    "portrait": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__600x800_q85_crop_subsampling-2.png",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x450_q85_crop_subsampling-2.png"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__1600x900_q85_crop_subsampling-2.png"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              },
              {
                "campaigns": [
                  63,
                  152,
                  85
                ],
                "id": 11,
                "date": "2019-09-28T21:35:44Z",
                "link": "https://twitter.com/ExampleImpact/status/1178058639430561794",
                "title": "Lego Foundation pledges $12.5 million to education for kids in crisis!",
                "description": "The Lego Foundation has matched US commitments by pledging $12.5 million to Education Cannot Wait, helping kids in crisis go back to school!",
                "update_type": "victory",
                "key_color": null,
                "hero_image": "https://media-qa.site.example/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png",
                "thumbnails": {
                  "medium": {
                    "landscape": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x600_q85_crop_subsampling-2.png",
                    "portrait": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__600x800_q85_crop_subsampling-2.png",
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__800x450_q85_crop_subsampling-2.png"
                  },
                  "large": {
                    "landscape_16_9": "https://media-qa.site.example/thumbnails/b3/95/b3957571-87c1-4afe-8d60-ab13d38738e7/screen_shot_2020-02-20_at_141756.png__1600x900_q85_crop_subsampling-2.png"
                  },
                  "credits": {
                    "caption": null,
                    "author": null,
                    "description": null,
                    "source_link": ""
                  }
                }
              }
            ],
            "intro_image": "https://media-qa.site.example/thumbnails/e1/d8/e1d83019-3310-453d-b6a7-09d995d927c1/hero-themovement.jpg__1500x670_q85_crop_subsampling-2.jpg",
            "thumbnails": {
              "medium": {
                "landscape": "https://media-qa.site.example/thumbnails/e1/d8/e1d83019-3310-453d-b6a7-09d995d927c1/hero-themovement.jpg__800x600_q85_crop_subsampling-2.jpg",
                "portrait": "https://media-qa.site.example/thumbnails/e1/d8/e1d83019-3310-453d-b6a7-09d995d927c1/hero-themovement.jpg__600x800_q85_crop_subsampling-2.jpg",
                "landscape_16_9": "https://media-qa.site.example/thumbnails/e1/d8/e1d83019-3310-453d-b6a7-09d995d927c1/hero-themovement.jpg__800x450_q85_crop_subsampling-2.jpg"
              },
              "large": {
                "landscape_16_9": "https://media-qa.site.example/thumbnails/e1/d8/e1d83019-3310-453d-b6a7-09d995d927c1/hero-themovement.jpg__1600x900_q85_crop_subsampling-2.jpg"
              },
              "credits": {
                "caption": null,
                "author": null,
                "description": null,
                "source_link": ""
              }
            },
            "chapter": {
              "title": "Demand Equity",
              "description": "Every person, everywhere, should have an equal chance to live up to their full potential.",
              "meta_description": "Every person, everywhere, should have an equal chance to live up to their full potential.",
              "share_description": "Every person, everywhere, should have an equal chance to live up to their full potential.",
              "hero_image": "https://media-qa.site.example/thumbnails/3a/01/3a01786e-358a-45ad-b9ff-1343565c34a5/demand-equity.jpg__1500x670_q85_subsampling-2.jpg",
              "share_image": "https://media-qa.site.example/thumbnails/e8/88/e888ce91-3ef6-4c99-a113-05fc4a8d3329/demand-equality-share.jpg__1500x670_q85_subsampling-2.jpg",
              "key_color": "#623DBF",
              "didyouknow": [
                {
                  "description": "Inequity is an issue in every country in the world, including yours.",
                  "link": null
                },
                {
                  "description": "People face lack of opportunity because of their gender, race, sexual orientation, disability and more.",
                  "link": null
                },
                {
                  "description": "Marginalized people are often the hardest hit by COVID-19.",
                  "link": "/content/what-is-vaccine-equity-covid-19/"
                }
              ],
              "thumbnails": {
                "medium": {
                  "landscape": "https://media-qa.site.example/thumbnails/3a/01/3a01786e-358a-45ad-b9ff-1343565c34a5/demand-equity.jpg__800x600_q85_crop_subsampling-2.jpg",
                  "portrait": "https://media-qa.site.example/thumbnails/3a/01/3a01786e-358a-45ad-b9ff-1343565c34a5/demand-equity.jpg__600x800_q85_crop_subsampling-2.jpg",
                  "landscape_16_9": "https://media-qa.site.example/thumbnails/3a/01/3a01786e-358a-45ad-b9ff-1343565c34a5/demand-equity.jpg__800x450_q85_crop_subsampling-2.jpg"
                },
                "large": {
                  "landscape_16_9": "https://media-qa.site.example/thumbnails/3a/01/3a01786e-358a-45ad-b9ff-1343565c34a5/demand-equity.jpg__1600x900_q85_crop_subsampling-2.jpg"
                },
                "credits": {
                  "caption": null,
                  "author": null,
                  "description": null,
                  "source_link": ""
                }
              },
              "intro_image": "https://media-qa.site.example/thumbnails/d8/19/d8194c9e-f7e5-4ff3-938e-28f77d17fa38/demand-equality-share.jpg__1500x670_q85_crop_subsampling-2.jpg",
              "slug": "demand-equity",
              "url": "https://qa.site.example/en/categories/demand-equity/"
            }
          },
          "subissue": null,
          "share_image_url": "https://media-qa.site.example/thumbnails/23/08/2308cf85-bb4f-4957-b142-e735eeaeba3e/education-for-blogpost.jpg__264x159_q85_crop_subsampling-2.jpg",
          "authors": [],
          "translators": [],
          "partner": 492,
          "partners": [
            {
              "id": 492,
              "url": "https://qa.site.example/en/partners/results-uk/",
              "name": "RESULTS UK",
              "logo_url": "https://media-qa.site.example/85/af/85af63bc-ef23-4316-8001-e05ce2059d8b/results_logo__2.jpg",
              "alternate_logo_url": "",
              "hero_image": null,
              "thumbnails": null,
              "archived": false,
              "about": "RESULTS is a grassroots advocacy and campaigning organisation that creates the public and politicial will to end extreme poverty and preventable disease. We do this by educating and mobilising ordinary citizens and political leaders to call for the implementation of efficient and effective policies that target the most vulnerable people around the world. You have the power to end poverty! Join us.",
              "why_gc": "We are a part of Example Org because we want to bring people together and help them to realise their power to end poverty. Small actions, taken by ordinary people around the world, when done together, can put real pressure on world leaders to step up and help achieve the world we all want to see - a world free from poverty, with prosperity for all.",
              "quote": "",
              "partner_type": "ngo",
              "sub_type": 3,
              "issues": [],
              "suggested_donation_amounts": {
                "amounts": [
                  "10",
                  "20",
                  "50",
                  "100"
                ],
                "currency": "USD",
                "is_zero_decimal": false
              },
              "gift_aid": false,
              "stripe_pk": "pk_test_PLACEHOLDER",
              "donations_enabled": false,
              "since": "2014-02-04"
            }
          ],
          "publication_date": null,
          "is_live": false,
          "is_featured": false,
          "slug": "07-act-we-did-it",
          "teaser": "Celebrating and making the most of it ",
          "url": "https://qa.site.example/en/content/07-act-we-did-it/",
          "employee_engagement": [],
          "employee_engagement_ids": [],
          "og_title": "0.7% Act: We Did It!",
          "og_description": "",
          "primary_audience": [],
          "primary_intent": "",
          "primary_global_goals_area": "",
          "read_time": null,
          "sponsor": null
        }
      ],
      "rewards": [
        {
          "about": "Example Org Rewards has your chance to win 6 months of Spotify Premium. \r\n\r\nOffer cannot be redeemed for discounted or group subscriptions (such as student discounts, trial offers, Premium for families, or offers combining Premium with other companies’ products or services). Open to residents of the United States only. See terms & conditions for additional details: https://www.spotify.com/us/legal/gift-card/",
          "action_sets": [],
          "actions": [],
          "allow_entry_by_sign_up": true,
          "archived": false,
          "category": {
            "id": 13,
            "title": "Miscellaneous",
            "display_title": "Miscellaneous",
            "image": null
          },
          "claimed_so_far": 111,
          "collection": {
            "id": 4489,
            "about": "",
            "headline": "6 Months of Spotify Premium",
            "hero_image": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__1500x670_q85_crop_subsampling-2.jpg",
            "name": "Spotify",
            "thumbnail_image": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__268x149_q85_crop_subsampling-2.jpg",
            "thumbnails": {
              "medium": {
                "landscape": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__800x600_q85_crop_subsampling-2.jpg",
                "portrait": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__600x800_q85_crop_subsampling-2.jpg",
                "landscape_16_9": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__800x450_q85_crop_subsampling-2.jpg"
              },
              "large": {
                "landscape_16_9": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__1600x900_q85_crop_subsampling-2.jpg"
              },
              "credits": {
                "caption": null,
                "author": null,
                "description": null,
                "source_link": ""
              }
            },
            "total_shows_available": 0,
            "url": "https://qa.site.example/en/collections/spotify/",
            "info_whygc": "Example Org Rewards has your chance to win 6 months of Spotify Premium.",
            "model_name": "collection",
            "reward_image": "https://media-qa.site.example/thumbnails/3d/07/3d07573b-09e7-4467-a9dc-a14ac806a8ce/spotify-logo-assets-spotify-premium-2.png__1500x670_q85_crop_subsampling-2.jpg",
            "featured_action": {
              "collect_data_share": false,
              "expiry_date": null,
              "slug": "",
              "issue": {
                "title": "",
                "rank": null,
                "name": "",
                "didyouknow": [],
                "whatwecando": [],
                "key_color": "",
                "intro_image": null,
                "thumbnails": null,
                "chapter": {
                  "hero_image": null,
                  "share_image": null,
                  "key_color": "",
                  "didyouknow": [],
                  "thumbnails": null,
                  "intro_image": null
                }
              },
              "subissue": {},
              "partners": [],
              "points": null,
              "release_date": null,
              "video_url": "",
              "hero_image": null,
              "thumbnails": null,
              "is_featured": false,
              "target": {
                "country": {
                  "name": "",
                  "code": ""
                },
                "contact_office": null
              },
              "points_categories": [],
              "what_to_know_about_image": null,
              "what_to_know_target_image": null,
              "what_to_know_needs_image": null,
              "primary_audience": [],
              "employee_engagement": [],
              "target_number": null,
              "weight": null,
              "social_share_title": "",
              "social_share_description": "",
              "app_content": []
            },
            "is_featured": false
          },
          "collection_name": "Spotify",
          "current_available": 39,
          "datashare_enabled": false,
          "date": null,
          "days_left": null,
          "display_address": "",
          "drawing_date": "2020-11-30T00:00:00Z",
          "entry_types": [
            "sign_up",
            "points"
          ],
          "event_name": null,
          "expiration_date": "2020-11-30T00:00:00Z",
          "hero_image": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__1500x670_q85_crop_subsampling-2.jpg",
          "id": 40938,
          "slug": "6-months-of-spotify-premium-draw-2",
          "is_live": false,
          "location": null,
          "minimal_loyalty_tier": {
            "id": 2,
            "order": 1,
            "name": "Silver",
            "icon": "https://media-qa.site.example/thumbnails/56/03/5603608a-4a8f-4608-8aa4-77cb21f097ae/loyalty-program-silver.png__100x100_q85_crop_subsampling-2.png",
            "benefits": [
              {
                "description": "Access to silver level rewards",
                "icon": "https://media-qa.site.example/thumbnails/29/bd/29bd5f44-1939-4598-bb2e-b052ba1fd618/ticket-1.png__100x100_q85_crop_subsampling-2.png"
              },
              {
                "description": "Take another action to level up",
                "icon": "https://media-qa.site.example/thumbnails/c7/c2/c7c27a75-1a1c-41db-8028-55f11728a7a8/action-1.png__100x100_q85_crop_subsampling-2.png"
              }
            ],
            "tier_advancement_bonus": 0,
            "primary_color": "#9D9DA4",
            "secondary_color": "#DDDDDD",
            "minimum_lifetime_actions": 1,
            "monthly_action_threshold": 0
          },
          "name": "Draw 2: 6 Months of Spotify Premium (US)",
          "partners": [],
          "point_cost": 10,
          "points_category": {
            "id": 1,
            "name": "Default",
            "display_in_app": false,
            "award_referral_points": true
          },
          "requires_question_on_claim": false,
          "release_date": "2020-11-01T00:00:00Z",
          "reward_image": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__1500x670_q85_crop_subsampling-2.jpg",
          "source_name": "Example Org",
          "terms_conditions_url": null,
          "thumbnail_image": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__268x149_q85_crop_subsampling-2.jpg",
          "thumbnails": {
            "medium": {
              "landscape": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__800x600_q85_crop_subsampling-2.jpg",
              "portrait": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__600x800_q85_crop_subsampling-2.jpg",
              "landscape_16_9": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__800x450_q85_crop_subsampling-2.jpg"
            },
            "large": {
              "landscape_16_9": "https://media-qa.site.example/thumbnails/e4/35/e435d409-2f93-4190-a5be-4bffe4df526f/spotify-logo-assets-spotify-premium-1.png__1600x900_q85_crop_subsampling-2.jpg"
            },
            "credits": {
              "caption": null,
              "author": null,
              "description": null,
              "source_link": ""
            }
          },
          "tickets_per_winner": 1,
          "total_available": 150,
          "url": "https://qa.site.example/rewards/6-months-of-spotify-premium-draw-2/",
          "instant_win": false,
          "allow_multiple_enter": false,
          "has_unclaimed_inventory": true
        }
      ],
      "points_categories": [
        {
          "id": 1,
          "name": "Default",
          "display_in_app": false,
          "award_referral_points": true
        }
      ],
      "is_in_progress": true,
      "details_url": "/api/v1/challenges/1/",
      "user_challenge_progress": {
        "is_finished": true,
        "current_step": 1,
        "last_checkin_date": "2021-04-08T11:23:31.028810Z",
        "checkin_open_date": "2021-04-09T00:00:29.567353Z",
        "checkin_close_date": "2021-04-10T00:00:29.567353Z"
      },
      "user_challenge_checkins": [
        {
          "created": "2021-04-08T11:23:31.028810Z",
          "step_number": 1,
          "is_successful": true
        }
      ],
      "users_in_process_count": 1,
      "users_at_same_step_count": 1
    }
  ]
}
"""
