/*
 * Sets the view-model factory field on an EnergySmartViewFragment that already exists, so the
 * fragment is filled in after it is built rather than through its constructor. injectMembers draws
 * one value from the held provider and hands it to the static setter, which writes the field.
 */
package com.meltarix.portal.smartinbox.energy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnergySmartViewFragment_MembersInjector implements MembersInjector<EnergySmartViewFragment> {
  private final Provider<EnergySmartViewFragmentViewModelFactory> energySmartViewFragmentViewModelFactoryProvider;

  public EnergySmartViewFragment_MembersInjector(
      Provider<EnergySmartViewFragmentViewModelFactory> energySmartViewFragmentViewModelFactoryProvider) {
    this.energySmartViewFragmentViewModelFactoryProvider = energySmartViewFragmentViewModelFactoryProvider;
  }

  public static MembersInjector<EnergySmartViewFragment> create(
      Provider<EnergySmartViewFragmentViewModelFactory> energySmartViewFragmentViewModelFactoryProvider) {
    return new EnergySmartViewFragment_MembersInjector(energySmartViewFragmentViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EnergySmartViewFragment instance) {
    injectEnergySmartViewFragmentViewModelFactory(instance, energySmartViewFragmentViewModelFactoryProvider.get());
  }

  public static void injectEnergySmartViewFragmentViewModelFactory(EnergySmartViewFragment instance,
      EnergySmartViewFragmentViewModelFactory energySmartViewFragmentViewModelFactory) {
    // Writes a non-private field directly, so that field must stay visible to this package. The
    // value is stored as given, with no check for null.
    instance.energySmartViewFragmentViewModelFactory = energySmartViewFragmentViewModelFactory;
  }
}
