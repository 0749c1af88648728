/*
 * Supplies TrackAndTraceRepo instances to Dagger by holding one javax.inject.Provider per
 * constructor dependency and resolving all fifteen only when an instance is requested. The static
 * create method wires the providers into a factory, get pulls a current value from each provider,
 * and newInstance passes those values to the repository constructor in a fixed positional order.
 * The factory keeps no state beyond the providers and builds nothing at construction time, so
 * dependency lookup is deferred until get runs.
 */
package com.meltarix.portal.android.mail.trackandtrace;

import android.content.Context;

import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.mail.trackandtrace.database.TrackAndTraceDatabase;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.FolderMetaDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderMetaDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderShipmentCrossRefDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.ShipmentDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.TrackingDao;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Dagger's Factory contract, so the graph may call get repeatedly; each call constructs
 * a fresh repository, and whether the dependencies inside it are shared depends only on what each
 * provider returns.
 */
public final class TrackAndTraceRepo_Factory implements Factory<TrackAndTraceRepo> {
  /**
   * Each field keeps a provider rather than a resolved value, so the dependency is looked up
   * lazily on every get call instead of once when the factory is built.
   */
  private final Provider<TrackAndTraceDatabase> trackAndTraceDatabaseProvider;

  private final Provider<TrackAndTraceModuleAdapter> moduleAdapterProvider;

  private final Provider<ShippableConverter> shippableConverterProvider;

  private final Provider<GenericOrderDao> genericOrderDaoProvider;

  private final Provider<GenericOrderMetaDao> genericOrderMetaDaoProvider;

  private final Provider<ShipmentDao> shipmentDaoProvider;

  private final Provider<TrackingDao> trackingDaoProvider;

  private final Provider<MailDao> mailDaoProvider;

  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<GenericOrderShipmentCrossRefDao> genericOrderShipmentCrossRefDaoProvider;

  private final Provider<FolderMetaDao> folderMetaDaoProvider;

  /**
   * Both this executor provider and the coroutine dispatcher provider are handed through
   * unchanged; the factory never runs work on either.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  /**
   * Stores the providers without null checks, so a null provider is accepted here and only fails
   * with a NullPointerException later, when get dereferences it.
   */
  public TrackAndTraceRepo_Factory(
      Provider<TrackAndTraceDatabase> trackAndTraceDatabaseProvider,
      Provider<TrackAndTraceModuleAdapter> moduleAdapterProvider,
      Provider<ShippableConverter> shippableConverterProvider,
      Provider<GenericOrderDao> genericOrderDaoProvider,
      Provider<GenericOrderMetaDao> genericOrderMetaDaoProvider,
      Provider<ShipmentDao> shipmentDaoProvider,
      Provider<TrackingDao> trackingDaoProvider,
      Provider<MailDao> mailDaoProvider,
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<GenericOrderShipmentCrossRefDao> genericOrderShipmentCrossRefDaoProvider,
      Provider<FolderMetaDao> folderMetaDaoProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<Context> contextProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    // Assignments only; no provider is called during construction, which keeps building the
    // factory free of side effects.
    this.trackAndTraceDatabaseProvider = trackAndTraceDatabaseProvider;
    this.moduleAdapterProvider = moduleAdapterProvider;
    this.shippableConverterProvider = shippableConverterProvider;
    this.genericOrderDaoProvider = genericOrderDaoProvider;
    this.genericOrderMetaDaoProvider = genericOrderMetaDaoProvider;
    this.shipmentDaoProvider = shipmentDaoProvider;
    this.trackingDaoProvider = trackingDaoProvider;
    this.mailDaoProvider = mailDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.genericOrderShipmentCrossRefDaoProvider = genericOrderShipmentCrossRefDaoProvider;
    this.folderMetaDaoProvider = folderMetaDaoProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.contextProvider = contextProvider;
    this.trustedDialogRepoProvider = trustedDialogRepoProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  /**
   * Resolves every provider and delegates to newInstance, so construction logic lives in one place
   * for both injected and manual use.
   */
  @Override
  public TrackAndTraceRepo get() {
    // Java evaluates arguments left to right, so providers are queried from the database provider
    // through the dispatcher provider in that order; if one throws, the later ones are never
    // called and no repository is created.
    return newInstance(trackAndTraceDatabaseProvider.get(), moduleAdapterProvider.get(), shippableConverterProvider.get(), genericOrderDaoProvider.get(), genericOrderMetaDaoProvider.get(), shipmentDaoProvider.get(), trackingDaoProvider.get(), mailDaoProvider.get(), attachmentDaoProvider.get(), genericOrderShipmentCrossRefDaoProvider.get(), folderMetaDaoProvider.get(), executorServiceProvider.get(), contextProvider.get(), trustedDialogRepoProvider.get(), backgroundDispatcherProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory; it performs no
   * lookups, matching the lazy behaviour of the constructor.
   */
  public static TrackAndTraceRepo_Factory create(
      Provider<TrackAndTraceDatabase> trackAndTraceDatabaseProvider,
      Provider<TrackAndTraceModuleAdapter> moduleAdapterProvider,
      Provider<ShippableConverter> shippableConverterProvider,
      Provider<GenericOrderDao> genericOrderDaoProvider,
      Provider<GenericOrderMetaDao> genericOrderMetaDaoProvider,
      Provider<ShipmentDao> shipmentDaoProvider,
      Provider<TrackingDao> trackingDaoProvider,
      Provider<MailDao> mailDaoProvider,
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<GenericOrderShipmentCrossRefDao> genericOrderShipmentCrossRefDaoProvider,
      Provider<FolderMetaDao> folderMetaDaoProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<Context> contextProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    return new TrackAndTraceRepo_Factory(trackAndTraceDatabaseProvider, moduleAdapterProvider, shippableConverterProvider, genericOrderDaoProvider, genericOrderMetaDaoProvider, shipmentDaoProvider, trackingDaoProvider, mailDaoProvider, attachmentDaoProvider, genericOrderShipmentCrossRefDaoProvider, folderMetaDaoProvider, executorServiceProvider, contextProvider, trustedDialogRepoProvider, backgroundDispatcherProvider);
  }

  /**
   * Builds a repository directly from already resolved values, bypassing providers, which lets
   * callers or tests supply concrete dependencies; the parameter order must stay aligned with the
   * repository constructor.
   */
  public static TrackAndTraceRepo newInstance(TrackAndTraceDatabase trackAndTraceDatabase,
      TrackAndTraceModuleAdapter moduleAdapter, ShippableConverter shippableConverter,
      GenericOrderDao genericOrderDao, GenericOrderMetaDao genericOrderMetaDao,
      ShipmentDao shipmentDao, TrackingDao trackingDao, MailDao mailDao,
      AttachmentDao attachmentDao,
      GenericOrderShipmentCrossRefDao genericOrderShipmentCrossRefDao,
      FolderMetaDao folderMetaDao, ExecutorService executorService, Context context,
      TrustedDialogRepo trustedDialogRepo, CoroutineDispatcher backgroundDispatcher) {
    // Every parameter has a different declared type, so reordering these arguments against the
    // repository constructor's signature would generally fail to compile rather than silently swap
    // dependencies.
    return new TrackAndTraceRepo(trackAndTraceDatabase, moduleAdapter, shippableConverter, genericOrderDao, genericOrderMetaDao, shipmentDao, trackingDao, mailDao, attachmentDao, genericOrderShipmentCrossRefDao, folderMetaDao, executorService, context, trustedDialogRepo, backgroundDispatcher);
  }
}
