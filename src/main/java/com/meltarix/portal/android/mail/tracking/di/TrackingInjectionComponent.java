/*
 * Dagger component built from TrackingInjectionModule that adds the brain endpoint to the public
 * trackers, with TrackingScope bindings shared per component instance.
 */
package com.meltarix.portal.android.mail.tracking.di;

import com.meltarix.portal.android.mail.tracking.TrackingScope;
import com.meltarix.portal.android.mail.tracking.endpoints.BrainEndpoint;

import dagger.Component;

@TrackingScope
@Component(modules = TrackingInjectionModule.class)
public interface TrackingInjectionComponent extends TrackingComponent {
    BrainEndpoint getBrainEndpoint();
}
