package com.meltarix.portal.android.onlinestorage.explorer

import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/**
 * Job 28 (cloud: browse files, new folder, trash): a logged-in mail account with cloud storage is handed to the cloud
 * module; the file lists (ResourceListFragment's ContentManager, the explorer's ExplorerRepository) read a folder with
 * its children from the account's RestFS server into the account's database and show what the database then holds;
 * "new folder" and "move to trash" go through the account's RestFS client and change what the folder shows.
 */
@RunWith(RobolectricTestRunner::class)
class CloudFolderBrowseTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val server = MockWebServer()
    private val restFsRequests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun rootFolderContentIsStoredForTheList() {
        startServer()
        val account = cloudAccount()
        val root = Contract.SystemFolder.ROOT.resourceId

        readFolder(account, root)

        val request = restFsRequests.single()
        assertTrue(request.path, request.path!!.startsWith("/restfs/$root"))
        assertEquals("GET", request.method)
        assertEquals(listOf("Holidays", "notes.txt"), storedChildren(account, root).map { it.name }.sorted())
        assertTrue(storedChildren(account, root).single { it.name == "Holidays" }.isContainer)
    }

    @Test
    fun newFolderAndTrashChangeTheStoredFolder() {
        startServer()
        val account = cloudAccount()
        val root = Contract.SystemFolder.ROOT.resourceId
        readFolder(account, root)
        restFsRequests.clear()

        account.restFsClient.createContainer(root, "Receipts")
        account.restFsClient.performMoveToTrash(root, arrayOf("resource/2"))

        val (create, trash) = restFsRequests
        assertEquals("POST /restfs/$root/children", "${create.method} ${create.path}")
        assertEquals("Receipts", JSONObject(create.body.readUtf8()).getJSONObject("ui:fs").getString("name"))
        assertEquals("/restfs/${Contract.SystemFolder.TRASH.resourceId}/children/move?conflictResolution=rename", trash.path)
        assertEquals("../../../resource/2", JSONObject(trash.body.readUtf8()).getJSONArray("resourceURI").getString(0))
        assertEquals(listOf("Holidays", "Receipts"), storedChildren(account, root).map { it.name }.sorted())
    }

    private fun readFolder(account: OnlineStorageAccount, folderId: String) {
        val communicator = account.smartDriveCommunicator
        communicator.performOperation(
            GetResourceWithParentsCompoundOperation(folderId, null, account.accountId, communicator.context.filesDir, true)
        )
    }

    private fun storedChildren(account: OnlineStorageAccount, folderId: String): List<Resource> {
        val resolver = ComponentProvider.getApplicationComponent().context.contentResolver
        return resolver.query(Contract.getContainerUri(account.accountId, folderId), null, null, null, null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) Resource(cursor) else null }.toList()
        }
    }

    /** The mail account, announced to the modules as the login does; the cloud module selects it. */
    private fun cloudAccount(): OnlineStorageAccount {
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        TestAccounts.grantAccessTokens(mailAccount, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        return ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccount!!
    }

    private fun startServer() {
        LocalhostServer.start(server) { request ->
            when {
                request.path == "/mobilecontext" ->
                    MockResponse().setBody("""{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"}}""")
                request.path!!.startsWith("/restfs/") -> {
                    restFsRequests.add(request)
                    when {
                        request.method == "GET" -> MockResponse().setBody(ROOT_WITH_CHILDREN)
                        request.path!!.startsWith("/restfs/resourceAlias/ROOT/children") -> MockResponse().setBody(
                            """{"Receipts":{"statusCode":201,"headers":{"Location":"$RESTFS/resource/9"}}}"""
                        )
                        else -> MockResponse().setBody("{}")
                    }
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}

private const val RESTFS = "https://localhost/restfs"

private const val ROOT_WITH_CHILDREN = """{"ui:fs":{"resourceURI":"$RESTFS/resourceAlias/ROOT","name":"","resourceType":"CONTAINER",
  "metaETag":"m1","parents":[],"children":[
    {"ui:fs":{"resourceURI":"$RESTFS/resource/1","name":"Holidays","resourceType":"CONTAINER","metaETag":"m2"}},
    {"ui:fs":{"resourceURI":"$RESTFS/resource/2","name":"notes.txt","resourceType":"FILE","size":12,"metaETag":"m3"}}]}}"""
