// Stand-in for androidx.emoji.text.EmojiCompat (androidx.emoji:emoji, not served by Maven Central), with the
// members the app calls: init() loads the configured emoji font in the background and reports to the
// registered callbacks, on the main thread, whether it loaded; getLoadState() tells the outcome.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
  public static final int LOAD_STATE_LOADING = 0;
  public static final int LOAD_STATE_SUCCEEDED = 1;
  public static final int LOAD_STATE_FAILED = 2;

  private static volatile EmojiCompat instance;

  private final Config config;
  private volatile int loadState = LOAD_STATE_LOADING;

  private EmojiCompat(Config config) {
    this.config = config;
  }

  public static EmojiCompat init(Config config) {
    synchronized (EmojiCompat.class) {
      if (instance == null) {
        instance = new EmojiCompat(config);
        instance.load();
      }
      return instance;
    }
  }

  public static EmojiCompat get() {
    EmojiCompat current = instance;
    if (current == null) {
      throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
    }
    return current;
  }

  public int getLoadState() {
    return loadState;
  }

  private void load() {
    Thread loader = new Thread(() -> {
      Throwable failure;
      try {
        failure = config.loadFont();
      } catch (Throwable t) {
        failure = t;
      }
      finishLoading(failure);
    }, "EmojiCompatInitializer");
    loader.setDaemon(true);
    loader.start();
  }

  private void finishLoading(Throwable failure) {
    loadState = failure == null ? LOAD_STATE_SUCCEEDED : LOAD_STATE_FAILED;
    new Handler(Looper.getMainLooper()).post(() -> {
      for (InitCallback callback : config.initCallbacks) {
        if (failure == null) {
          callback.onInitialized();
        } else {
          callback.onFailed(failure);
        }
      }
    });
  }

  public abstract static class InitCallback {
    public void onInitialized() {
    }

    public void onFailed(Throwable throwable) {
    }
  }

  public abstract static class Config {
    final List<InitCallback> initCallbacks = new ArrayList<>();
    /**
     * Stored but never read here, since this class has no process(); in the library, replaceAll
     * makes processing swap every emoji, not only those the system font lacks.
     */
    boolean replaceAll;

    public Config setReplaceAll(boolean replaceAll) {
      this.replaceAll = replaceAll;
      return this;
    }

    public Config registerInitCallback(InitCallback initCallback) {
      // No null check and no de-duplication: the library's Config rejects a null callback and
      // keeps callbacks in a set, while here a callback added twice is called twice.
      initCallbacks.add(initCallback);
      return this;
    }

    /** Loads the emoji font, blocking; returns null on success, else why it failed. */
    abstract Throwable loadFont() throws Exception;
  }
}
