/*
 * Installed as the default uncaught exception handler. It wraps whatever handler was set before
 * and reports each crash as UNCAUGHT_EXCEPTION before passing the crash on.
 */
package com.meltarix.portal.appmon

/**
 * Reports a crash to AppMon before the default handler ends the app.
 */
class AppMonUncaughtExceptionHandler private constructor(
    private val mailAppMonProxy: MailAppMonProxy,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // Only the exception's class name is sent, not its message or stack trace.
            mailAppMonProxy.sendEvent(AppMonEvents.UNCAUGHT_EXCEPTION, throwable.javaClass.name)
        } finally {
            // finally passes the crash on even if reporting throws, so the previous handler always
            // gets to run.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        @JvmStatic
        fun setup(mailAppMonProxy: MailAppMonProxy) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Skipped when this handler is already installed, so repeated setup calls do not wrap
            // it in itself and report a crash twice.
            if (defaultHandler !is AppMonUncaughtExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler(
                    AppMonUncaughtExceptionHandler(mailAppMonProxy, defaultHandler)
                )
            }
        }
    }
}
