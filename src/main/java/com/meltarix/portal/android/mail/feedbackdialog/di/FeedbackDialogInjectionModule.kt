package com.meltarix.portal.android.mail.feedbackdialog.di

import dagger.Module

/**
 * Listed in the app's live component; the feedback dialog keeps its objects in this module's
 * static holder, so nothing of it is bound there.
 */
@Module
class FeedbackDialogInjectionModule
