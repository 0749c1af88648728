package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the legal pages that the settings' About screen opens: the imprint at https://localhost/imprint
 * (ImprintActivity, R.string.impressum_url) and the terms and conditions at https://localhost/terms
 * (TermsAndConditionsActivity, R.string.terms_and_conditions_url).
 */
object LegalPages {

    fun answer(request: RecordedRequest): MockResponse? = when (request.requestUrl?.encodedPath) {
        "/imprint" -> page("Imprint", "<p>This service is run on this machine, at https://localhost.</p>")
        "/terms" -> page("Terms and conditions", "<p>The mail and cloud services here keep what you put in, on this machine only.</p>")
        else -> null
    }
}
