/*
 * Supplies CodeVerifierUtil objects, which need no dependencies. Each get() calls the no-argument
 * constructor and so returns a new object, because this factory caches nothing.
 */
package com.meltarix.portal.commands.login.authcodegrant;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CodeVerifierUtil_Factory implements Factory<CodeVerifierUtil> {
  public CodeVerifierUtil_Factory() {
  }

  @Override
  public CodeVerifierUtil get() {
    return newInstance();
  }

  public static CodeVerifierUtil_Factory create() {
    return new CodeVerifierUtil_Factory();
  }

  public static CodeVerifierUtil newInstance() {
    return new CodeVerifierUtil();
  }
}
