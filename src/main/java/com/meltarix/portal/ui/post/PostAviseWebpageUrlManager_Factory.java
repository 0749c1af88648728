/*
 * Builds a new PostAviseWebpageUrlManager on each get(), asking the TANUrlParser provider once per
 * call.
 */
package com.meltarix.portal.ui.post;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds PostAviseWebpageUrlManager from its constructor arguments.
 */
public final class PostAviseWebpageUrlManager_Factory implements Factory<PostAviseWebpageUrlManager> {
  /**
   * TANUrlParser has a no-argument constructor; see TANUrlParser_Factory.
   */
  private final Provider<TANUrlParser> tanUrlParserProvider;

  public PostAviseWebpageUrlManager_Factory(Provider<TANUrlParser> tanUrlParserProvider) {
    this.tanUrlParserProvider = tanUrlParserProvider;
  }

  @Override
  public PostAviseWebpageUrlManager get() {
    return newInstance(tanUrlParserProvider.get());
  }

  public static PostAviseWebpageUrlManager_Factory create(Provider<TANUrlParser> tanUrlParserProvider) {
    return new PostAviseWebpageUrlManager_Factory(tanUrlParserProvider);
  }

  /**
   * Plain constructor call, for callers already holding a parser.
   */
  public static PostAviseWebpageUrlManager newInstance(TANUrlParser tanUrlParser) {
    return new PostAviseWebpageUrlManager(tanUrlParser);
  }
}
