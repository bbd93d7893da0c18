/*
 * Hilt singleton module that builds the app's shared networking stack and its app-wide objects.
 * One OkHttpClient and one Moshi instance are injected into each Retrofit provider, so every API
 * shares the same timeouts, interceptors and JSON handling. Each Retrofit binding is told apart by
 * its qualifier annotation. Each one gets its base URL through apiHost, so a single system
 * property can redirect all of them at once. The App, Context and GlobalVm providers hand out
 * application-scoped objects.
 */
package com.evrovo.qsdoctor.di

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.GlobalVmFactory
import com.evrovo.qsdoctor.base.AppInitializer
import com.evrovo.qsdoctor.base.AppInitializerImpl
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.AiFaceApi
import com.evrovo.qsdoctor.repo.remote.ApiFace
import com.evrovo.qsdoctor.repo.remote.ApiHealth
import com.evrovo.qsdoctor.repo.remote.ApiMed
import com.evrovo.qsdoctor.repo.remote.ApiMedHealth
import com.evrovo.qsdoctor.repo.remote.ApiMedHealth2
import com.evrovo.qsdoctor.repo.remote.ApiMedQs
import com.evrovo.qsdoctor.repo.remote.ApiYiQuan
import com.evrovo.qsdoctor.repo.remote.CenterApi
import com.evrovo.qsdoctor.repo.remote.HealthApi
import com.evrovo.qsdoctor.repo.remote.MedApi
import com.evrovo.qsdoctor.repo.remote.MedHealth2Api
import com.evrovo.qsdoctor.repo.remote.MedHealthApi
import com.evrovo.qsdoctor.repo.remote.MedQsApi
import com.evrovo.qsdoctor.repo.remote.YiQuanApi
import com.evrovo.qsdoctor.repo.remote.interceptor.AuthInterceptor
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object AppModule {
    /**
     * The system property "qsdoctor.api", when set, points every API base URL at one host (the local
     * stand-in for the servers, see stubs/server); otherwise each API keeps its own host.
     */
    private fun apiHost(baseUrl: String): String = System.getProperty("qsdoctor.api") ?: baseUrl

    /**
     * Casts the application context to App; if the application class is not App, the cast throws
     * ClassCastException when this binding is first requested.
     */
    @Provides
    @Singleton
    fun providesApp(@ApplicationContext context: Context): App = context as App

    /**
     * Exposes the same App object typed as plain Context, so it has the same requirement that the
     * application class be App.
     */
    @Provides
    @Singleton
    fun providesAppContext(@ApplicationContext context: Context): Context = context as App

    /**
     * Every Retrofit provider below receives this one client, so its timeouts and interceptors
     * apply to all API calls.
     */
    @Provides
    @Singleton
    fun provideHttpClient(appInitializer: AppInitializer, moshi: Moshi): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(moshi))
            .apply {
                // Application interceptors run in the order they are added, so a logging
                // interceptor sees requests after AuthInterceptor has handled them. A null result
                // from createLoggingInterceptor adds no logging at all.
                appInitializer.createLoggingInterceptor()?.let {
                    addInterceptor(it)
                }
            }
            .build()
    }

    /**
     * Built with no custom adapters; the same instance serves AuthInterceptor and every Moshi
     * converter below.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().build()

    @Provides
    @Singleton
    @HealthApi
    fun provideHealthRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiHealth.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    /**
     * Same client and converter as the other bindings; only the qualifier and the ApiMed host
     * differ.
     */
    @Provides
    @Singleton
    @MedApi
    fun provideMedRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiMed.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    @Provides
    @Singleton
    @MedQsApi
    fun provideMedQsRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiMedQs.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    /**
     * The host here is an inline literal rather than a constant, but it still passes through
     * apiHost and so follows the same override.
     */
    @Provides
    @Singleton
    @CenterApi
    fun provideCenterRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost("https://centerapi.example"))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    /**
     * This is the object that decides whether provideHttpClient adds logging, and it is also
     * passed into GlobalVm.
     */
    @Provides
    @Singleton
    fun provideAppInitializer(application: Application): AppInitializer =
        AppInitializerImpl(application)

    /**
     * Looks up GlobalVm in App's ViewModelStore through GlobalVmFactory, so App must be a
     * ViewModelStoreOwner. Any later ViewModelProvider(app) lookup of GlobalVm returns this same
     * instance while the store holds it.
     */
    @Provides
    @Singleton
    fun provideGlobalVm(
        appInitializer: AppInitializer,
        app: App,
        userRepo: UserRepo,
        taskRepo: TaskRepo,
    ): GlobalVm = ViewModelProvider(
        app,
        GlobalVmFactory(app, appInitializer, userRepo, taskRepo)
    )[GlobalVm::class.java]

    @Provides
    @Singleton
    @AiFaceApi
    fun provideAiFaceRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiFace.BASE_URL_AI_FACE))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    @Provides
    @Singleton
    @YiQuanApi
    fun provideYiQuanRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiYiQuan.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    @Provides
    @Singleton
    @MedHealthApi
    fun provideMedHealthRetrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiMedHealth.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()

    @Provides
    @Singleton
    @MedHealth2Api
    fun provideMedHealth2Retrofit(
        httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiHost(ApiMedHealth2.BASE_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient).build()
}
