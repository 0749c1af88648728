/*
 * Exception whose message names the folder that was not found.
 */
package com.meltarix.portal.commands.mail.rest

class FolderNotFoundException(folderName: String) : Exception("Folder $folderName could not be found")
