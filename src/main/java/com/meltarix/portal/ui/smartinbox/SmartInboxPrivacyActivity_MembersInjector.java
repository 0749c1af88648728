/*
 * Supplies a SmartInboxPrivacyActivity with a user agent creator and a webview day/night handler
 * through Dagger field injection. The constructor or create() stores the two providers.
 * injectMembers then resolves each one and routes the result through a static setter that assigns
 * the matching field on the activity. The setters can also be called on their own with prepared
 * objects.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.UserAgentCreator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartInboxPrivacyActivity_MembersInjector implements MembersInjector<SmartInboxPrivacyActivity> {
  private final Provider<UserAgentCreator> userAgentCreatorProvider;

  private final Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

  public SmartInboxPrivacyActivity_MembersInjector(
      Provider<UserAgentCreator> userAgentCreatorProvider,
      Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider) {
    this.userAgentCreatorProvider = userAgentCreatorProvider;
    this.webviewDayNightHandlerProvider = webviewDayNightHandlerProvider;
  }

  public static MembersInjector<SmartInboxPrivacyActivity> create(
      Provider<UserAgentCreator> userAgentCreatorProvider,
      Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider) {
    return new SmartInboxPrivacyActivity_MembersInjector(userAgentCreatorProvider, webviewDayNightHandlerProvider);
  }

  @Override
  public void injectMembers(SmartInboxPrivacyActivity instance) {
    // Both providers are resolved on every injectMembers call. The activity gets whatever they
    // return at that moment, and a second injection overwrites the first.
    injectUserAgentCreator(instance, userAgentCreatorProvider.get());
    injectWebviewDayNightHandler(instance, webviewDayNightHandlerProvider.get());
  }

  public static void injectUserAgentCreator(SmartInboxPrivacyActivity instance,
      UserAgentCreator userAgentCreator) {
    // Direct assignment, so userAgentCreator must stay visible from this package. The value is not
    // checked and a null is stored as-is.
    instance.userAgentCreator = userAgentCreator;
  }

  public static void injectWebviewDayNightHandler(SmartInboxPrivacyActivity instance,
      WebviewDayNightHandler webviewDayNightHandler) {
    instance.webviewDayNightHandler = webviewDayNightHandler;
  }
}
