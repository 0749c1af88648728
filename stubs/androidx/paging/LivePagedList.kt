// Stand-in for the Kotlin extensions of androidx.paging 2 (androidx.paging:paging-runtime-ktx, not served by
// Maven Central): toLiveData, handed on to paging-runtime's LivePagedListBuilder, and the Kotlin form of
// DataSource.Factory.mapByPage, handed on to the factory's own mapByPage.
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import java.util.concurrent.Executor

fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor = ArchTaskExecutor.getIOThreadExecutor()
): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, pageSize)
        .setInitialLoadKey(initialLoadKey)
        .setBoundaryCallback(boundaryCallback)
        .setFetchExecutor(fetchExecutor)
        .build()

fun <Key : Any, Value : Any, ToValue : Any> DataSource.Factory<Key, Value>.mapByPage(
    function: (List<Value>) -> List<ToValue>
): DataSource.Factory<Key, ToValue> = mapByPage(androidx.arch.core.util.Function { function(it) })
