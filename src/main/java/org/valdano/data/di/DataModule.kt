/*
 * Builds a Koin module that wires the data layer: local storage (shared preferences and a
 * SQLDelight database), remote data sources that share a named Ktor client qualifier and the IO
 * dispatcher, in-memory caches, and the repositories built on them. Entries declared with single
 * are created once on first lookup and then shared, while factory entries are re-evaluated on
 * every lookup. Koin resolves each get when the entry is first needed, so declaration order here
 * does not matter, but the graph must stay acyclic: UserRepository, ContentRepository and
 * ActionsCacheDataSource each feed more than one other entry.
 */
package org.valdano.data.di

import android.content.Context
import android.content.SharedPreferences
import com.iterable.iterableapi.IterableApi
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import io.ktor.client.HttpClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.valdano.data.Database
import org.valdano.data.datasource.api.actions.ActionsRemoteDataSource
import org.valdano.data.datasource.api.articles.ArticlesRemoteDataSource
import org.valdano.data.datasource.api.challenge.ChallengeRemoteDataSource
import org.valdano.data.datasource.api.content.ContentRemoteDataSource
import org.valdano.data.datasource.api.events.EventsRemoteDataSource
import org.valdano.data.datasource.api.rewards.RewardsRemoteDataSource
import org.valdano.data.datasource.api.user.UserRemoteDataSource
import org.valdano.data.datasource.cache.ActionsCacheDataSource
import org.valdano.data.datasource.cache.ChallengeCacheDataSource
import org.valdano.data.datasource.cache.EventsCacheDataSource
import org.valdano.data.datasource.preferences.UserLocalDataSource
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.actions.DataActionsRepository
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.repository.articles.DataArticlesRepository
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.repository.challenge.DataChallengeRepository
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.content.DataContentRepository
import org.valdano.data.repository.event.DataEventsRepository
import org.valdano.data.repository.event.EventsRepository
import org.valdano.data.repository.rewards.DataRewardsRepository
import org.valdano.data.repository.rewards.RewardsRepository
import org.valdano.data.repository.user.DataUserRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.createAWSClient
import org.valdano.data.utils.createIterableClient
import org.valdano.data.utils.createMailboxlayerClient
import org.valdano.data.utils.createNetworkClient
import org.valdano.data.utils.sql.GCSQLAdapters
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Public qualifiers for the token and user-agent strings; any code resolving them must use these
 * exact names, since Koin matches named entries by string.
 */
const val AUTH_TOKEN = "authToken"
const val GC_USER_AGENT = "gcUserAgent"
/**
 * These two qualifiers are private, so only entries in this file can request the shared client and
 * coroutine context by name.
 */
private const val gcNetworkClientName = "ktorGCNetworkClient"
private const val networkCoroutineContextName = "NetworkCoroutineContext"

/**
 * The details fields are captured by the user-agent factory and read each time that factory runs.
 */
fun provideDataModule(details: DataModuleDetails) = module {

    // A factory rather than single, so every lookup re-reads the stored token and a token saved or
    // cleared after startup is seen on the next resolution. When nothing is stored the result is
    // an empty string, never null, because the entry's type is non-null String.
    factory<String>(named(AUTH_TOKEN)) {
        val userLocalDataSource = get<UserLocalDataSource>()
        userLocalDataSource.getUserToken() ?: ""
    }

    // Rebuilt on each lookup from the fixed details values, so every resolution yields the same
    // string.
    factory<String>(named(GC_USER_AGENT)) {
        "ClientID=${details.clientId}; " +
            "ClientVersion=${details.versionName}; " +
            "build=${details.versionCode}" +
            "${details.osName}; " +
            "OSVersion=${details.osVersion}"
    }

    // The qualifier and the preferences file share the name userPreferences; Android returns the
    // same SharedPreferences object for a given name within a process, so repeated runs of this
    // factory do not create separate stores.
    factory<SharedPreferences>(named("userPreferences")) {
        androidContext().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
    }

    // Being a factory, each get with this qualifier calls createNetworkClient again; the remote
    // data sources below are singles, so each keeps the client it received when first created
    // rather than sharing one.
    factory<HttpClient>(named(gcNetworkClientName)) {
        createNetworkClient()
    }

    // Single, so every Database built from it goes through one driver on database.db.
    single<SqlDriver> {
        AndroidSqliteDriver(
            Database.Schema,
            androidContext(),
            "database.db"
        )
    }

    // The two adapters from GCSQLAdapters are passed in the order the generated Database
    // constructor declares them; changing the schema's custom column types means updating this
    // call.
    single<Database> {
        val driver: SqlDriver = get()
        Database(
            driver,
            GCSQLAdapters.enteredRewardAdapter,
            GCSQLAdapters.userAdapter
        )
    }

    // Every remote data source resolves this entry for its coroutine context, so changing the
    // dispatcher here moves all their work at once.
    factory<CoroutineContext>(named(networkCoroutineContextName)) {
        Dispatchers.IO
    }

    // Shared by the AUTH_TOKEN factory and DataUserRepository, so both read the same preferences
    // and database.
    single<UserLocalDataSource> {
        val userPreferences = get<SharedPreferences>(named("userPreferences"))
        val database = get<Database>()
        UserLocalDataSource(
            userPreferences, database
        )
    }

    // Unlike the other remote sources, this one takes the context before the client, and receives
    // its own Mailboxlayer and Iterable clients, created once when this single is first resolved.
    single<UserRemoteDataSource> {
        val networkCoroutineContext: CoroutineContext =
            get(named(networkCoroutineContextName))
        val networkClient: HttpClient =
            get(named(gcNetworkClientName))

        UserRemoteDataSource(
            networkCoroutineContext,
            networkClient,
            createMailboxlayerClient(),
            createIterableClient()
        )
    }

    single<ContentRemoteDataSource> {
        ContentRemoteDataSource(
            get<HttpClient>(named(gcNetworkClientName)),
            get(named(networkCoroutineContextName))
        )
    }

    // Argument order here is client, AWS client, then context, unlike the client-then-context
    // pattern of the simpler sources.
    single<ActionsRemoteDataSource> {
        ActionsRemoteDataSource(
            get<HttpClient>(named(gcNetworkClientName)),
            createAWSClient(),
            get(named(networkCoroutineContextName))
        )
    }

    // Single, so DataActionsRepository and DataEventsRepository are handed the same cache
    // instance.
    single<ActionsCacheDataSource> {
        ActionsCacheDataSource()
    }

    single<RewardsRemoteDataSource> {
        RewardsRemoteDataSource(
            get<HttpClient>(named(gcNetworkClientName)),
            get(named(networkCoroutineContextName))
        )
    }

    single<EventsRemoteDataSource> {
        EventsRemoteDataSource(
            get<HttpClient>(named(gcNetworkClientName)),
            get(named(networkCoroutineContextName))
        )
    }

    single<EventsCacheDataSource> {
        EventsCacheDataSource()
    }

    single<ArticlesRemoteDataSource> {
        ArticlesRemoteDataSource(
            get<HttpClient>(named(gcNetworkClientName)),
            get(named(networkCoroutineContextName))
        )
    }

    single<ChallengeRemoteDataSource> {
        ChallengeRemoteDataSource(
            get<HttpClient>(named(gcNetworkClientName)),
            get(named(networkCoroutineContextName))
        )
    }

    single<ChallengeCacheDataSource> {
        ChallengeCacheDataSource()
    }

    // IterableApi.getInstance() is called when this single is first resolved, so the repository
    // holds whatever shared SDK instance exists at that moment.
    single<UserRepository> {
        DataUserRepository(
            get<UserLocalDataSource>(),
            get<UserRemoteDataSource>(),
            IterableApi.getInstance()
        )
    }

    single<ContentRepository> {
        DataContentRepository(
            get<ContentRemoteDataSource>()
        )
    }

    single<ActionsRepository> {
        DataActionsRepository(
            get<ContentRepository>(),
            get<ActionsRemoteDataSource>(),
            get<ActionsCacheDataSource>()
        )
    }

    // Resolving this forces the UserRepository and ContentRepository singles to be built first if
    // they do not exist yet.
    single<RewardsRepository> {
        DataRewardsRepository(
            get<UserRepository>(),
            get<ContentRepository>(),
            get<RewardsRemoteDataSource>()
        )
    }

    // Receives ActionsCacheDataSource alongside its own events cache; it is the same single given
    // to DataActionsRepository.
    single<EventsRepository> {
        DataEventsRepository(
            get<UserRepository>(),
            get<EventsRemoteDataSource>(),
            get<EventsCacheDataSource>(),
            get<ActionsCacheDataSource>()
        )
    }

    single<ArticlesRepository> {
        DataArticlesRepository(
            get<ContentRepository>(),
            get<ArticlesRemoteDataSource>()
        )
    }

    single<ChallengeRepository> {
        DataChallengeRepository(
            get<ChallengeCacheDataSource>(),
            get<ChallengeRemoteDataSource>()
        )
    }
}
