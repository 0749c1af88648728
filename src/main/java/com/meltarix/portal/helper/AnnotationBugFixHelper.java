/*
 * Forces the listed annotation types to load and initialise once per process, using this class's
 * own class loader.
 */
package com.meltarix.portal.helper;

import timber.log.Timber;

/**
 * Works around a race in the annotation support of older Android runtimes: when several threads
 * read annotations of not yet loaded annotation types at the same time (Gson, Retrofit and Dagger
 * do so on their worker threads), the runtime can fail with a ClassCastException or return no
 * annotation. Loading those annotation types once on the main thread, before any worker starts,
 * avoids it.
 */
public final class AnnotationBugFixHelper {

    /**
     * The types are given by name rather than as class literals, so a library missing from the
     * build is skipped at run time instead of breaking this class.
     */
    private static final String[] ANNOTATION_CLASSES = {
            "com.google.gson.annotations.SerializedName",
            "com.google.gson.annotations.Expose",
            "retrofit2.http.GET",
            "retrofit2.http.POST",
            "retrofit2.http.PUT",
            "retrofit2.http.DELETE",
            "retrofit2.http.PATCH",
            "retrofit2.http.Body",
            "retrofit2.http.Path",
            "retrofit2.http.Query",
            "retrofit2.http.Header",
            "retrofit2.http.Headers",
            "retrofit2.http.Url",
            "javax.inject.Inject",
            "javax.inject.Named",
            "javax.inject.Singleton",
    };

    /**
     * The check and the set are separate steps, so two threads calling at once can both run the
     * loop. Loading a class that is already loaded has no further effect.
     */
    private static volatile boolean loaded;

    private AnnotationBugFixHelper() {
    }

    public static void loadAnnotationClasses() {
        if (loaded) {
            return;
        }
        ClassLoader classLoader = AnnotationBugFixHelper.class.getClassLoader();
        for (String className : ANNOTATION_CLASSES) {
            try {
                Class.forName(className, true, classLoader);
            } catch (ClassNotFoundException | LinkageError exception) {
                Timber.d("Annotation class %s not loaded: %s", className, exception.getMessage());
            }
        }
        // The flag is set even when some types failed to load, so later calls do not retry them.
        loaded = true;
    }
}
