/*
 * Fills the injected fields of a PostAviseUserStateUpdateWorker after the worker has been built.
 * It does this because the worker gets its dependencies by field assignment, not through its
 * constructor. injectMembers reads one value from each of the three providers and hands each to a
 * static setter. Code that already holds the values can call those setters on their own.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.ui.post.PostAviseRequestManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostAviseUserStateUpdateWorker_MembersInjector implements MembersInjector<PostAviseUserStateUpdateWorker> {
  /**
   * The three providers are read only when injectMembers runs, so each worker gets whatever the
   * providers return at that moment.
   */
  private final Provider<PostAviseRequestManager> postAviseRequestManagerProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<FeatureManager> featureManagerProvider;

  public PostAviseUserStateUpdateWorker_MembersInjector(Provider<PostAviseRequestManager> postAviseRequestManagerProvider, Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider) {
    this.postAviseRequestManagerProvider = postAviseRequestManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  public static MembersInjector<PostAviseUserStateUpdateWorker> create(Provider<PostAviseRequestManager> postAviseRequestManagerProvider, Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider) {
    return new PostAviseUserStateUpdateWorker_MembersInjector(postAviseRequestManagerProvider, preferencesProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(PostAviseUserStateUpdateWorker instance) {
    // The setters only assign fields, so the order of these three steps does not change the
    // result. All three must run before the worker reads any of the fields.
    injectPostAviseRequestManager(instance, postAviseRequestManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static void injectPostAviseRequestManager(PostAviseUserStateUpdateWorker instance, PostAviseRequestManager postAviseRequestManager) {
    // The setter writes the field directly, so the worker must declare it with at least package
    // visibility and must not make it final.
    instance.postAviseRequestManager = postAviseRequestManager;
  }

  public static void injectPreferences(PostAviseUserStateUpdateWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectFeatureManager(PostAviseUserStateUpdateWorker instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

}
