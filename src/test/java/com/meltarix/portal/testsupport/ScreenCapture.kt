/*
 * Helpers for Robolectric screen tests that render a window's root view into a PNG file and read
 * what a view tree shows. windowViews reaches the open windows through WindowManagerGlobal by
 * reflection. The other functions walk a view tree depth first, in child order, to collect views
 * or texts.
 */
package com.meltarix.portal.testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/** Draws the activity's window (the class needs @GraphicsMode(NATIVE)) into target/[name].png, as the user sees it. */
fun saveScreen(activity: Activity, name: String) = saveScreen(activity.window.decorView, name)

/** Draws [root] (an activity's, a dialog's or a popup menu's window) into target/[name].png. */
fun saveScreen(root: View, name: String) {
    // Width and height are raised to at least 1 because a bitmap can't be made with a zero size,
    // which a view that was never laid out has. Such a view gives a 1 by 1 image.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The path is relative to the working directory of the test run.
    File("target").mkdirs()
    // PNG is lossless, so the quality argument of 100 changes nothing.
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The root views of the windows on the screen, the topmost (an open menu's popup) last. */
@Suppress("UNCHECKED_CAST")
fun windowViews(): List<View> {
    // mViews holds the root view of every window added, in the order the windows were added.
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
    // The copy keeps the returned list from changing when windows open or close later.
    return ArrayList(views.get(global.getMethod("getInstance").invoke(null)) as List<View>)
}

/** The texts that [view] and its children show, in layout order. */
fun shownTexts(view: View): List<String> = when {
    // A group passes on its children's texts in child order, even when the group itself is hidden.
    // Each TextView then filters itself.
    view !is TextView && view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    // isShown is false when the view or any ancestor isn't visible, so texts in hidden parts drop
    // out. Empty texts are skipped too.
    view is TextView && view.isShown && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

/** [view] and all the views under it. */
fun descendants(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

/** The texts of the [id] views under [view], shown or not. */
fun texts(view: View, id: Int): List<String> = descendants(view).filter { it.id == id }.mapNotNull { (it as? TextView)?.text?.toString() }

/** The texts of the [textId] views of the rows that [list] has laid out on the screen. */
fun rowTexts(list: RecyclerView, textId: Int): List<String> =
    (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.widget.TextView>(textId) }
        .filter { it.visibility == View.VISIBLE && it.isShown }.map { it.text.toString() }
