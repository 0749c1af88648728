/*
 * Fills the context, directories and resource-helper fields of an already constructed
 * FullRestFSClientImpl. The constructor or create stores the three providers once; each
 * injectMembers call then asks every provider for a value and hands it to the matching static
 * setter, which can also be called on its own with a value already at hand.
 */
package com.meltarix.portal.android.onlinestorage.restfsrepository;

import android.content.Context;

import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that writes three dependencies straight into the fields of a
 * FullRestFSClientImpl.
 */
public final class FullRestFSClientImpl_MembersInjector implements MembersInjector<FullRestFSClientImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Directories> directoriesProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  public FullRestFSClientImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<Directories> directoriesProvider, Provider<ResourceHelper> resourceHelperProvider) {
    this.contextProvider = contextProvider;
    this.directoriesProvider = directoriesProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  public static MembersInjector<FullRestFSClientImpl> create(Provider<Context> contextProvider,
      Provider<Directories> directoriesProvider, Provider<ResourceHelper> resourceHelperProvider) {
    return new FullRestFSClientImpl_MembersInjector(contextProvider, directoriesProvider,
        resourceHelperProvider);
  }

  /**
   * Providers are read in field order, once per call, and nothing is cached here; if one throws,
   * the fields after it stay unset.
   */
  @Override
  public void injectMembers(FullRestFSClientImpl instance) {
    injectContext(instance, contextProvider.get());
    injectDirectories(instance, directoriesProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
  }

  /**
   * Plain field assignments: the target fields must be visible from this package, and calling a
   * setter again overwrites the earlier value.
   */
  public static void injectContext(FullRestFSClientImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectDirectories(FullRestFSClientImpl instance, Directories directories) {
    instance.directories = directories;
  }

  public static void injectResourceHelper(FullRestFSClientImpl instance,
      ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }
}
