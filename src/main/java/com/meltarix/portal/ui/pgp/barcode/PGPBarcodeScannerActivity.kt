/*
 * Opens the back camera with a live preview and passes each analysis frame to an ML Kit scanner
 * limited to QR codes. It returns the first decoded raw value to the caller as an OK result.
 * onCreate must set cameraView before configureCameraUseCases, because the provider callback
 * attaches the preview to that view. Scan outcomes come back through the activity's own success
 * and failure listeners. Failures show one of three indefinite snackbars, and the next success
 * dismisses the last one that was shown.
 */
package com.meltarix.portal.ui.pgp.barcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.meltarix.portal.android.ui.ColoredSnackbar
import de.web.mobile.android.mail.R
import java.util.concurrent.Executors
import timber.log.Timber

class PGPBarcodeScannerActivity : AppCompatActivity(), OnFailureListener, OnSuccessListener<List<Barcode>> {

    companion object {
        const val BARCODE_EXTRA = "Barcode"
    }

    private val previewUseCase: Preview = Preview.Builder().build()
    private val analysisUseCase: ImageAnalysis = ImageAnalysis.Builder().build()
    private val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private lateinit var cameraView: PreviewView

    private lateinit var pendingDownloadSnackbar: Snackbar
    private lateinit var notEnoughSpaceSnackbar: Snackbar
    private lateinit var unknownErrorSnackbar: Snackbar
    /**
     * Holds the error snackbar that onSuccess should dismiss; it stays null until the first
     * failure.
     */
    private var latestErrorSnackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pgp_activity_scancode)

        cameraView = findViewById(R.id.cameraView)

        configureCameraUseCases()

        // Indefinite duration keeps an error visible until a later successful scan dismisses it.
        val makeSnackbarWithMessage = { message: String -> ColoredSnackbar.make(cameraView, message, Snackbar.LENGTH_INDEFINITE) }
        pendingDownloadSnackbar = makeSnackbarWithMessage(getString(R.string.pgp_scanner_pending_module_download))
        notEnoughSpaceSnackbar = makeSnackbarWithMessage(getString(R.string.pgp_scanner_insufficient_space))
        unknownErrorSnackbar = makeSnackbarWithMessage(getString(R.string.pgp_scanner_unknown_error))
    }

    private fun configureCameraUseCases() {
        val processCameraProvider = ProcessCameraProvider.getInstance(this)
        // get() is called only after the provider future completes and runs on the main executor,
        // so it does not block.
        processCameraProvider.addListener({
            val cameraProvider = processCameraProvider.get()
            previewUseCase.setSurfaceProvider(cameraView.surfaceProvider)
            // Frames are analysed on a separate single-thread executor, off the main thread.
            analysisUseCase.setAnalyzer(Executors.newSingleThreadExecutor()) { imageProxy ->
                processImageProxy(imageProxy)
            }
            try {
                // Binds both use cases to this activity's lifecycle; a bind failure is only
                // logged, which leaves the screen without a camera feed.
                cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase, analysisUseCase)
            } catch (e: IllegalStateException) {
                Timber.e(e)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }

        }, ContextCompat.getMainExecutor(this))
    }

    private fun processImageProxy(imageProxy: ImageProxy) {
        val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()

        val scanner = BarcodeScanning.getClient(options)
        val mediaImage = imageProxy.image
        mediaImage?.let {
            val inputImage = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            scanner.process(inputImage)
                    .addOnSuccessListener(this)
                    .addOnFailureListener(this)
                    .addOnCompleteListener {
                        // Closing on completion, after either success or failure, releases the
                        // frame so analysis can deliver the next one.
                        imageProxy.close()
                    }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the preview from the view's surface when the activity is destroyed.
        previewUseCase.setSurfaceProvider(null)
    }

    private fun returnResult(barcode: String) {
        val returnIntent = Intent()
        // The caller reads the raw QR text under BARCODE_EXTRA.
        returnIntent.putExtra(BARCODE_EXTRA, barcode)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onFailure(e: Exception) {
        Timber.d(e)
        // The error code of the ML Kit exception decides which of the three prepared snackbars is
        // shown.
        val errorSnackbar = when ((e as MlKitException).errorCode) {
            // scanner module not available yet (still downloading)
            14, 17 -> pendingDownloadSnackbar
            MlKitException.NOT_ENOUGH_SPACE -> notEnoughSpaceSnackbar
            else -> {
                Timber.w(e, "Unknown exception occured.")
                unknownErrorSnackbar
            }
        }
        // Each snackbar is built once in onCreate, so this check stops repeated frame failures
        // from showing the same one again.
        if (!errorSnackbar.isShown) {
            errorSnackbar.show()
        }
        latestErrorSnackbar = errorSnackbar
    }

    override fun onSuccess(barcodeList: List<Barcode>) {
        // Any successful scan clears the last error shown, even one that finds no barcode.
        latestErrorSnackbar?.takeIf { it.isShown }?.dismiss()
        if (barcodeList.isNotEmpty()) {
            // Only the first barcode is used; if its raw value is null, nothing is returned and
            // scanning continues with later frames.
            barcodeList.first().rawValue?.let {
                Timber.d("Found barcode")
                returnResult(it)
            }
        }
    }
}
