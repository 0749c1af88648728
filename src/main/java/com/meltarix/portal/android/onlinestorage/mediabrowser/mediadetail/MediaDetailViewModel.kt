/*
 * Turns one storage resource into screen state: the capture date, file info and device info read
 * from EXIF, an optional location, and the parent folder. `initialize` runs once; it publishes the
 * given resource straight away, then subscribes to repository updates that republish every fresh
 * copy. Rename results arrive over an event bus filtered by the companion tag. Rename, move and
 * share-settings completion each re-query the resource. Description edits pass through a
 * processor, are debounced and then saved. Several methods read `resourceLiveData.value!!`, so
 * `initialize` must have run before they are called.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import android.annotation.SuppressLint
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UiGeo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * ViewModel for the media detail screen. Holds the business logic.
 */
class MediaDetailViewModel(
    private val resourceNameDialogEventBus: ResourceNameDialogEventBus,
    private val exifDataManager: ExifDataManager,
    private val resourceRepository: ResourceRepository,
    private val timelineAlteredEventBus: TimelineAlteredEventBus,
    private val descriptionUpdateFrequency: Long
) : ViewModel() {

    val showRenameDialogLiveData = SingleLiveData<Resource>()
    val showMoveDialogLiveData = SingleLiveData<Resource>()
    /**
     * Holds `exifDataManager.createdTimeMilli` for the published resource.
     */
    val dateLiveDate: MutableLiveData<Long> = MutableLiveData()
    val fileInfoLiveData: MutableLiveData<FileInfo> = MutableLiveData()
    val parentInfoLiveData: MutableLiveData<Resource> = MutableLiveData()
    val deviceDetailLiveData: MutableLiveData<DeviceInfo> = MutableLiveData()
    val locationDataLiveData = LocationDataLiveData()
    val resourceLiveData: MutableLiveData<Resource> = MutableLiveData()
    /**
     * Set when a repository copy differs from the resource given to `initialize`. It is also set
     * right away when an edited description differs, using a local copy that carries the new
     * description.
     */
    val setResultingResourceLiveData = SingleLiveData<Resource>()
    val renameErrorLiveData = SingleLiveData<ResourceNameError>()
    val error = SingleLiveData<Throwable>()

    /**
     * Guards against a second `initialize` call adding duplicate subscriptions.
     */
    private var initialized = false
    /**
     * A publish processor keeps nothing, so edits offered before `initialize` subscribes are lost.
     */
    private val descriptionChangedEmitter: PublishProcessor<String> = PublishProcessor.create()
    /**
     * Built lazily by `getOrRequestGeoDataSingle`, then reused for the rest of this ViewModel's
     * life.
     */
    private lateinit var getResourceGeoSingle: Single<UiGeo>

    private val disposables = CompositeDisposable()
    /**
     * Holds at most one description save, because `updateDescription` clears it before adding a
     * new one.
     */
    private val updateDescriptionDisposable = CompositeDisposable()

    fun initialize(resource: Resource) {
        if (!initialized) {
            initialized = true
            // Publishing synchronously first means `resourceLiveData` has a value before any `!!`
            // reader can run.
            publishNewResource(resource)
            queryResource(resource)
            observeRenameDialog()
            updateDescriptionOnDescriptionChangedEvent()
        }
    }

    /**
     * Each success republishes the resource, which re-initialises EXIF data and re-requests the
     * parent. Each call adds another subscription to `disposables`, and it stays there until
     * `onCleared`.
     */
    private fun queryResource(resource: Resource) {
        disposables.add(
            resourceRepository.getResourceFlowable(resource.resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result is Result.Success) {
                            val newResource = result.data
                            publishNewResource(newResource)
                            // Compares against the resource passed in, not the last one published.
                            // For example, after a rename the new name makes the copies unequal,
                            // so the copy is forwarded.
                            if (newResource != resource) {
                                setResultingResourceLiveData.value = newResource
                            }
                        } else if (result is Result.Error) {
                            Timber.d(result.error)
                        }
                    },
                    {
                        CrashInfo.submitHandledCrash(it)
                    }
                )
        )
    }

    private fun publishNewResource(resultResource: Resource) {
        // Must run before `notifyResourceIsReady`, because that method reads the EXIF fields
        // initialised here.
        exifDataManager.init(resultResource.resourceId)
        notifyResourceIsReady(resultResource)
        initParent(resultResource.parentResourceId)
    }

    private fun initParent(parentId: String) {
        disposables.add(
            resourceRepository.getResource(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result is Result.Success) {
                            val resource = result.data
                            // Delivered on the main thread because of `observeOn`, so setting
                            // `value` directly is allowed here.
                            parentInfoLiveData.value = resource
                        } else if (result is Result.Error) {
                            Timber.d(result.error)
                        }
                    },
                    {
                        CrashInfo.submitHandledCrash(it)
                    }
                )
        )
    }

    /**
     * Every EXIF-derived LiveData is refreshed from `exifDataManager`, which was just initialised
     * for this resource.
     */
    private fun notifyResourceIsReady(resource: Resource) {
        resourceLiveData.value = resource
        dateLiveDate.value = exifDataManager.createdTimeMilli
        fileInfoLiveData.value = FileInfo(
            exifDataManager.documentedWidth,
            exifDataManager.documentedHeight,
            exifDataManager.calculatedPixelSize,
            exifDataManager.fileSize,
            exifDataManager.fileName,
            resource.parentResourceId
        )
        deviceDetailLiveData.value = DeviceInfo(
            exifDataManager.model,
            exifDataManager.exposureTime,
            exifDataManager.fNumber,
            exifDataManager.lensLength,
            exifDataManager.ISOValue
        )
        val documentedLatLng: Pair<Double?, Double?>? = exifDataManager.documentedLatLng
        // Location lookup happens only when EXIF gave coordinates; otherwise
        // `locationDataLiveData` is left as it was.
        if (documentedLatLng != null) {
            requestGeoDataData(resource.resourceId, documentedLatLng)
        }
    }

    /**
     * There is no `observeOn`, so both callbacks run on an io thread. On failure the coordinates
     * are still resolved, with a null geo.
     */
    private fun requestGeoDataData(resourceId: String, latLng: Pair<Double?, Double?>) {
        disposables.add(
            getOrRequestGeoDataSingle(resourceId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { resourceGeo ->
                        locationDataLiveData.resolveLocationData(latLng.first!!, latLng.second!!, resourceGeo)
                    },
                    { t ->
                        Timber.i(t)
                        locationDataLiveData.resolveLocationData(latLng.first!!, latLng.second!!, null)
                    }
                )
        )
    }

    private fun getOrRequestGeoDataSingle(resourceId: String): Single<UiGeo> {
        if (!::getResourceGeoSingle.isInitialized) {
            // `cache()` makes the repository call happen at most once. Later calls, even with
            // another `resourceId`, replay that first result. A null geo becomes an empty `UiGeo`.
            getResourceGeoSingle = Single.fromCallable { resourceRepository.getResourceGeo(resourceId) ?: UiGeo() }.cache()
        }
        return getResourceGeoSingle
    }

    /**
     * Only `SuccessRenaming` and `Error` results are handled; every other result type is ignored.
     */
    private fun observeRenameDialog() {
        disposables.add(
            resourceNameDialogEventBus.getEvents(RENAME_DIALOG_EVENT_BUS_TAG)
                .subscribe(
                    { result ->
                        if (result is ResourceNameDialogResult.SuccessRenaming) {
                            rename(
                                result.resourceToRename,
                                result.newName
                            )
                        } else if (result is ResourceNameDialogResult.Error) {
                            renameErrorLiveData.value = result.error
                        }
                    },
                    {
                        Timber.e(it)
                    }
                )
        )
    }

    fun openRenameDialog() {
        // Passes whatever resource is currently published, which may be null if `initialize` has
        // not run.
        showRenameDialogLiveData.value = resourceLiveData.value
    }

    @SuppressLint("CheckResult")
    private fun rename(resource: Resource, newName: String) {
        // Not added to `disposables`. On success it posts a timeline event and re-queries by the
        // same resource id, so the renamed copy is republished.
        Single.fromCallable { resourceRepository.rename(resource, newName) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    timelineAlteredEventBus.post()
                    queryResource(resource)
                },
                {
                    error.postValue(it)
                }
            )
    }

    override fun onCleared() {
        // updateDescriptionDisposable is not cleared here, so a pending description save keeps
        // running after the ViewModel is cleared. Disposed rather than cleared, so the re-query of
        // a rename that finishes later is disposed as soon as it is added.
        disposables.dispose()
    }

    companion object {
        const val RENAME_DIALOG_EVENT_BUS_TAG = "media_detail"
    }

    fun onMoveClicked() {
        showMoveDialogLiveData.value = resourceLiveData.value
    }

    fun onMoveCompleted(newParentResourceId: String) {
        // The re-query republishes the resource, and `initParent` then loads whatever parent the
        // repository now reports.
        queryResource(resourceLiveData.value!!)
        timelineAlteredEventBus.post()
    }

    fun onShareSettingsCompleted() {
        queryResource(resourceLiveData.value!!)
    }

    /**
     * A processor emits on the thread that offers, so `doOnNext` runs synchronously in
     * `onEditedDescription`. `debounce` then waits `descriptionUpdateFrequency` ms without a new
     * edit. For example, "a", "ab" and "abc" typed within one window lead to a single save of
     * "abc". The filter checks again against `resourceLiveData`, which still holds the last
     * repository copy.
     */
    private fun updateDescriptionOnDescriptionChangedEvent() {
        disposables.add(
            descriptionChangedEmitter.doOnNext { newDescription ->
                if (shouldUpdateDescription(newDescription)) {
                    // Gives the UI the edited description immediately, without waiting for the
                    // debounce or the save.
                    setResultingResourceLiveData.value = resourceLiveData.value!!.copy(description = newDescription)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .debounce(descriptionUpdateFrequency, TimeUnit.MILLISECONDS)
                .filter { newDescription -> shouldUpdateDescription(newDescription) }
                .subscribe({ newDescription ->
                    val resource = resourceLiveData.value!!
                    updateDescription(newDescription, resource)
                }, {
                    Timber.e(it, "Error while observing update description Events")
                    CrashInfo.submitHandledCrash(it, "Error while update description Events")
                })
        )
    }

    private fun updateDescription(newDescription: String, resource: Resource) {
        // Cancels any save still in flight, so only the newest description is written.
        updateDescriptionDisposable.clear()
        updateDescriptionDisposable.add(
            Single.fromCallable {
                resourceRepository.updateDescription(resource, newDescription)
                // Posted only after `updateDescription` returns without throwing.
                timelineAlteredEventBus.post()
            }.subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        Timber.v("Resource description updated successfully")
                    },
                    { t ->
                        Timber.e(t)
                        error.postValue(t)
                    }
                )
        )
    }

    fun onEditedDescription(resourceDescription: String) {
        // Does nothing visible until `initialize` has subscribed the debounce pipeline.
        descriptionChangedEmitter.offer(resourceDescription)
    }

    /**
     * Returns true if the new description differs from the current resource description.
     * An empty new description counts as unchanged when the resource has no description yet.
     */
    private fun shouldUpdateDescription(newDescription: String): Boolean {
        val currentDescription = resourceLiveData.value!!.description
        return when {
            newDescription == currentDescription -> {
                false
            }
            // Example: with a current description of null, "" returns false and "x" returns true.
            newDescription == "" && currentDescription == null -> {
                false
            }
            else -> true
        }
    }
}
