/*
 * Downloads the In-App Purchase configuration from each CoCoS request executor in turn, checks its
 * products against Play Store data and stores the result in the products database, one module type
 * at a time. For each executor, download turns the callback request into a suspending call,
 * collects the SKUs, fetches Play Store data, filters products and entry points, then hands them
 * to persistCocosAndPlayStoreData. That method replaces all rows of the module type inside a
 * single database transaction. An atomic flag stops a second download from starting while one is
 * already running.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataException
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataFetcher
import com.meltarix.portal.android.inapppurchase.cocos.entities.CocosEntryPoints
import com.meltarix.portal.android.inapppurchase.cocos.entities.IapCocosConfigDocument
import com.meltarix.portal.android.inapppurchase.cocos.entities.convertToHighlightEntityList
import com.meltarix.portal.android.inapppurchase.cocos.entities.convertToProductEntity
import com.meltarix.portal.android.inapppurchase.cocos.entities.mapToEntryPointEntity
import com.meltarix.portal.android.inapppurchase.cocos.entities.mapToXRefEntityList
import com.meltarix.portal.android.inapppurchase.di.IAPScope
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches each executor's configuration in list order; a failure in one executor only skips that
 * module.
 */
@IAPScope
class IapConfigurationDownloader constructor(
    private val requestExecutors: CocosRequestExecutors,
    private val database: ProductsDatabase,
    private val playStoreDataFetcher: PlayStoreDataFetcher,
    private val configValidator: ConfigValidator,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * DAOs are fetched once at construction and reused by every download.
     */
    private val productsDao = database.productsDao()
    private val entryPointDao = database.entryPointDao()
    private val productHighlightsDao = database.productHighlightsDao()
    private val entryPointProductXRefDao = database.entryPointProductXRefDao()
    /**
     * Set while a download loop is running and cleared after the last executor has been handled.
     */
    private val isDownloadStarted = AtomicBoolean(false)
    private val clearDatabase = AtomicBoolean(true)

    /**
     * Runs on [ioDispatcher].
     * Downloads the CoCoS module configuration for the In-App Purchase modules
     * and persists the module configuration.
     */
    suspend fun download() {
        withContext(ioDispatcher) {

            // Returns before the flag is claimed, so no reset is needed.
            if (requestExecutors.cocosRequestExecutorList.isEmpty()) {
                return@withContext
            }
            // A concurrent call returns at once without waiting, so it does not see the running
            // download's results.
            if (!isDownloadStarted.compareAndSet(false, true)) {
                return@withContext
            }

            val requestExecutorList = requestExecutors.cocosRequestExecutorList

            requestExecutorList.forEachIndexed { index, cocosExecutor ->
                try {
                    // Executors that are not IapCocosRequestExecutor all share the same fallback
                    // module type, so their rows replace each other.
                    val moduleType =
                        (cocosExecutor as? IapCocosRequestExecutor)?.moduleType ?: ""

                    // Suspends until the callback fires; an onError rethrows here and is caught by
                    // the generic handler below.
                    val cocosResult = requestCocosResult(cocosExecutor)

                    // A SKU shared by several products is requested only once, e.g. products with
                    // SKUs [a, b] and [b, c] give [a, b, c].
                    val cocosSkus = cocosResult.cocosProducts.flatMap { it.skus }.distinct()
                    val playStoreResults = playStoreDataFetcher.fetchPlayStoreData(cocosSkus)
                    // The keys of the returned map are the surviving product ids, which decide the
                    // entry points kept next.
                    val validAndFilteredProducts = configValidator.filterOutAndValidateProducts(
                        cocosResult.cocosProducts,
                        playStoreResults
                    )
                    // Filtering runs after product validation, so entry points only see products
                    // that passed it.
                    val validAndFilteredEntryPoints = configValidator.filterOutInvalidEntryPoints(
                        cocosResult.cocosEntryPoints, validAndFilteredProducts.keys
                    )

                    persistCocosAndPlayStoreData(
                        products = validAndFilteredProducts,
                        entryPoints = validAndFilteredEntryPoints,
                        moduleType = moduleType
                    )
                } catch (e: PlayStoreDataException) {
                    // Nothing is persisted for this module, so its earlier rows stay in the
                    // database.
                    Timber.e("Error fetching PlayStoreData for skus: ${e.message}. Skip storing IAP configuration.")
                } catch (e: Exception) {
                    Timber.e(e)
                } finally {
                    // Runs in finally so the flag is also reset when the last executor fails;
                    // earlier indexes never match.
                    if (index >= requestExecutorList.lastIndex) {
                        isDownloadStarted.set(false)
                        clearDatabase.set(true)
                    }
                }
            }
        }
    }

    /**
     * Executes the request and waits for the result to be available.
     * Returns a [IapCocosConfigDocument] object.
     */
    @Suppress("SwallowedException")
    @Throws(CocosException::class)
    private suspend fun requestCocosResult(cocosRequestExecutor: CocosRequestExecutor<IapCocosConfigDocument>): IapCocosConfigDocument =
        suspendCoroutine { continuation ->
            cocosRequestExecutor.executeCocosRequest(object :
                CocosCallback<IapCocosConfigDocument> {
                // The continuation must be resumed exactly once; a second resume would throw.
                override fun onSuccess(result: IapCocosConfigDocument) {
                    Timber.d("DownloadIAPConfiguration got result: %s", result)
                    continuation.resume(result)
                }

                override fun onError(exception: CocosException) {
                    Timber.e(exception, "CoCoS config request failed.")
                    continuation.resumeWithException(exception)
                }
            })
        }

    private fun persistCocosAndPlayStoreData(
        products: Map<String, ProductUnion>,
        entryPoints: List<CocosEntryPoints>,
        moduleType: String
    ) {
        // All entities are built before the transaction opens, so a mapping error leaves the
        // stored data unchanged.
        val entryPointEntityList =
            entryPoints.map { it.mapToEntryPointEntity(moduleType = moduleType) }
        val entryPointProductXRefEntityList =
            entryPoints.flatMap { it.mapToXRefEntityList(moduleType = moduleType) }
        // Highlights are localized to the device language at save time, so a language change needs
        // a new download.
        val highlightEntityList = products.values.flatMap { productUnion ->
            productUnion.cocos.convertToHighlightEntityList(
                Locale.getDefault().language,
                moduleType = moduleType
            )
        }
        val productEntityList = products.values.map { productUnion ->
            productUnion.cocos.convertToProductEntity(
                productUnion.playStore,
                moduleType = moduleType
            )
        }

        // The clears and inserts run inside one transaction, so readers never see a module with
        // its rows deleted but not yet replaced.
        database.runInTransaction {
            // Each clear is scoped to this moduleType, so rows of other modules are left
            // untouched.
            productsDao.clear(moduleType)
            entryPointDao.clear(moduleType)
            productHighlightsDao.clear(moduleType)
            entryPointProductXRefDao.clear(moduleType)
            productsDao.insert(productEntityList)
            entryPointDao.insert(entryPointEntityList)
            productHighlightsDao.insert(highlightEntityList)
            entryPointProductXRefDao.insert(entryPointProductXRefEntityList)
        }
    }
}
