package com.meltarix.portal.testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/** Draws the activity's window (the class needs @GraphicsMode(NATIVE)) into target/[name].png, as the user sees it. */
fun saveScreen(activity: Activity, name: String) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target").mkdirs()
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The texts of the [textId] views of the rows that [list] has laid out on the screen. */
fun rowTexts(list: RecyclerView, textId: Int): List<String> =
    (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.widget.TextView>(textId) }
        .filter { it.visibility == View.VISIBLE && it.isShown }.map { it.text.toString() }

/** The texts of the text views that [root] shows. */
fun shownTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is android.widget.TextView -> listOf(root.text.toString())
    root is android.view.ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
    else -> emptyList()
}
