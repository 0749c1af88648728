/*
 * The regex must match one character at a time, so each character is matched whole on its own;
 * "A/B" fails because of the '/'.
 */
package com.meltarix.portal.ui.foldermanagement.view

/**
 * True when every character of a folder name is one of [validChars]; an empty name passes, so
 * that the user can delete what was typed.
 */
class FolderNameValidator(private val validChars: Regex) : (CharSequence) -> Boolean {
    override fun invoke(input: CharSequence): Boolean = input.all { validChars.matches(it.toString()) }
}
