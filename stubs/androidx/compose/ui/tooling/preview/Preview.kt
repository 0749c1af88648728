// Stand-in for androidx.compose.ui.tooling.preview.Preview (androidx.compose.ui:ui-tooling-preview, not served
// by Maven Central): the marker that an IDE reads to render a composable preview; it has no effect at run time.
package androidx.compose.ui.tooling.preview

/**
 * The library's Preview also has group, widthDp, heightDp and device parameters, which are absent
 * here.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class Preview(
    val name: String = "",
    val showBackground: Boolean = false,
    val backgroundColor: Long = 0,
    val uiMode: Int = 0
)
