package localserver

import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import localserver.LocalServer.BASE
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the cloud services that the app's cloud module calls, over the accounts' [Cloud]s: RestFS (resources
 * with their children and parents, folders, uploads, downloads, rename, copy, move, trash, delete, search, the photo
 * timeline, user info and quota, share links, connected shares), the content, upload and thumbnail addresses it hands
 * out, the cloud push registrations, the quota increase and the external share service that opens others' share
 * links. Paths and fields are those of the app's RestFS operations, CloudPushRestInterface, QuotaRestInterface and
 * ExternalShareNetworkRequest.
 */
object CloudService {

    const val RESTFS = "$BASE/restfs/"
    const val SHARING = "$BASE/s/"

    /** The path of R.string.cloud_external_share_base_url, the service that serves share links to anyone. */
    private const val EXTERNAL = "/cloud_external_share_base_url/"
    private const val CONTENT = "/restfs/content/"
    private const val THUMBNAIL = "/restfs/thumbnail/"
    private const val UPLOAD = "/restfs/upload/"

    /** The mobile context's objects of the cloud services. */
    val mobileContext = mapOf(
        "RestFS" to mapOf("baseURI" to RESTFS, "serviceURI" to RESTFS, "serviceTarget" to "${RESTFS}target"),
        "CloudPush" to mapOf("baseURI" to "$BASE/cloudpush/"),
        "IncreaseCloudQuota" to mapOf("baseURI" to "$BASE/cloudquota/"),
        "Sharing" to mapOf("sharingURI" to SHARING),
    )

    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        val path = url.encodedPath
        return synchronized(Cloud) {
            when {
                path.startsWith(CONTENT) -> Cloud.contentOf(path.removePrefix(CONTENT))?.takeIf { it.complete }
                    ?.let { MockResponse().setHeader("Content-Type", it.mimeType).setHeader("ETag", "\"c${it.contentVersion}\"").setBody(okio.Buffer().write(it.content)) }
                    ?: status(404)
                path.startsWith(THUMBNAIL) -> thumbnail(Cloud.contentOf(path.removePrefix(THUMBNAIL)), url.queryParameter("size"))
                path.startsWith(UPLOAD) -> upload(path.removePrefix(UPLOAD), request)
                path.startsWith(EXTERNAL) -> external(request, url.pathSegments.drop(1))
                path.startsWith("/restfs/") -> signedIn(request) { restFs(it, request, url, url.pathSegments.drop(1)) }
                path.startsWith("/cloudpush/") -> signedIn(request) { cloud ->
                    val clientId = url.pathSegments.last()
                    if (request.method == "PUT") cloud.pushRegistrations[clientId] = JSONObject(request.body.readUtf8())
                    else cloud.pushRegistrations.remove(clientId)
                    status(204)
                }
                // No purchase stands behind the request: the billing stand-in sells nothing, so there is nothing to apply.
                path == "/cloudquota/increase" -> signedIn(request) { status(403) }
                else -> null
            }
        }
    }

    private fun signedIn(request: RecordedRequest, answer: (Cloud) -> MockResponse): MockResponse =
        SignIn.addressOf(request)?.let { answer(Cloud.of(it)) } ?: status(401)

    private fun restFs(cloud: Cloud, request: RecordedRequest, url: HttpUrl, segments: List<String>): MockResponse {
        val method = request.method
        when (segments) {
            listOf("target") -> return json(JSONObject().put("serviceTarget", JSONObject().put("uri", RESTFS.trimEnd('/'))))
            listOf("userinfo") -> return json(userInfo(cloud))
            listOf("search") -> return search(cloud, request, url)
            listOf("search", "facets") -> return json(JSONObject().apply {
                // No place is known of any photo (the stand-in does no geocoding): every facet is empty.
                JSONObject(request.body.readUtf8()).keys().forEach { put(it, JSONObject().put("ui:geo", JSONObject())) }
            })
            listOf("share") -> return json(JSONArray(cloud.allNodes().mapNotNull { node ->
                node.share?.let { shareJson(it).put("resourceURI", RESTFS + node.id).put("resource", describe(node, false)) }
            }))
            listOf("connectedShare") -> return json(JSONArray(cloud.connectedShares.map { (hash, share) -> JSONObject(share.toString()).put("shareHash", hash) }))
        }
        if (segments.firstOrNull() == "connectedShare" && segments.size == 2) {
            val hash = segments[1]
            when (method) {
                "PUT" -> cloud.connectedShares[hash] = JSONObject(request.body.readUtf8())
                "PATCH" -> cloud.connectedShares[hash]?.let { share ->
                    val patch = JSONObject(request.body.readUtf8())
                    patch.getJSONObject("connectedShare").let { changed -> changed.keys().forEach { share.put(it, changed.get(it)) } }
                    patch.optJSONArray("unset")?.let { unset -> (0 until unset.length()).forEach { share.remove(unset.getString(it)) } }
                } ?: return status(404)
                "DELETE" -> cloud.connectedShares.remove(hash) ?: return status(404)
            }
            // Answered without a body: the app's CreateConnectedShareOperation reads none (a body would not fit its type).
            return status(204)
        }
        val node = cloud.find(segments.take(2).joinToString("/")) ?: return status(404)
        val action = segments.drop(2)
        return when {
            action.isEmpty() && method == "GET" -> json(describe(node, url.queryParameter("length") != null))
            action.isEmpty() && method == "PATCH" -> patch(cloud, node, JSONObject(request.body.readUtf8()))
            action.isEmpty() && method == "DELETE" -> status(204).also { cloud.delete(node) }
            action == listOf("children") && method == "POST" -> createChild(cloud, node, JSONObject(request.body.readUtf8()), url)
            action == listOf("children") && method == "DELETE" -> status(204).also { node.children.toList().forEach(cloud::delete) }
            action.size == 2 && action[0] == "children" && method == "POST" -> {
                val conflictResolution = url.queryParameter("conflictResolution") ?: "fail"
                val sources = JSONObject(request.body.readUtf8()).getJSONArray("resourceURI")
                json(JSONObject().apply {
                    (0 until sources.length()).map { sources.getString(it) }.forEach { uri ->
                        val source = cloud.find(Cloud.resourceId(uri))
                        put(uri, when {
                            source == null -> JSONObject().put("statusCode", 404)
                            action[1] == "move" -> JSONObject().put("statusCode", if (cloud.move(source, node, conflictResolution)) 301 else 409)
                            else -> cloud.copy(source, node, conflictResolution)?.let { created(it) } ?: JSONObject().put("statusCode", 409)
                        })
                    }
                })
            }
            action == listOf("share") && method == "POST" -> json(shareJson(cloud.share(node)))
            action == listOf("share") && method == "DELETE" -> status(204).also { cloud.unshare(node) }
            action == listOf("upload") && method == "POST" ->
                json(JSONObject().put("uploadURI", uploadUri(node, JSONObject(request.body.readUtf8()).getLong("size"))))
            method == "PATCH" && node.share?.id == action.joinToString("/") -> updateShare(node.share!!, JSONObject(request.body.readUtf8()))
            else -> status(404)
        }
    }

    private fun userInfo(cloud: Cloud) = JSONObject()
        .put("account", JSONObject().put("osServiceId", cloud.osServiceId).put("name", cloud.address))
        .put("settings", JSONObject().put("ui:geo", JSONObject().put("reverseGeocodingFullyIndexed", false)))
        .put("quotas", JSONObject().put("contentSize", JSONObject().put("current", cloud.used).put("max", cloud.quotaMax)))

    /**
     * A folder or a file: {"name": {"ui:fs": {name, resourceType, size}}} in the body of a POST to the folder's
     * children, answered with one part: its status, "Location" and, for a file, where its content goes. A name that
     * the folder holds is a conflict, unless that file's upload never finished and the app asks to overwrite it.
     */
    private fun createChild(cloud: Cloud, parent: Cloud.Node, body: JSONObject, url: HttpUrl): MockResponse {
        val fs = body.getJSONObject("ui:fs")
        val name = fs.getString("name")
        val isContainer = !fs.getString("resourceType").equals("FILE", ignoreCase = true)
        val size = fs.optLong("size")
        val existing = cloud.childNamed(parent, name)
        val part = when {
            existing != null && (existing.complete || url.queryParameter("overwriteShadowFile") != "true") ->
                JSONObject().put("statusCode", 409).put("errorCode", "NAME_CONFLICT")
            !isContainer && cloud.used + size > cloud.quotaMax ->
                JSONObject().put("statusCode", 507).put("errorCode", "QUOTA_EXCEEDED_CONTENT_SIZE")
            else -> {
                existing?.let(cloud::delete)
                val node = cloud.create(parent, name, isContainer)
                created(node).apply { if (!isContainer) put("uploadURI", uploadUri(node, size)) }
            }
        }
        return json(JSONObject().put(name, part))
    }

    /** A created resource's part; its "Location" is relative ("../resource/7"), the form BackupFolderManager reads. */
    private fun created(node: Cloud.Node) = JSONObject().put("statusCode", 201).put("resourceURI", RESTFS + node.id)
        .put("headers", JSONObject().put("Location", "../" + node.id))

    /** Sets the PATCHed properties ({"ui:fs": {"name": ...}} renames, other namespaces are kept as they come). */
    private fun patch(cloud: Cloud, node: Cloud.Node, body: JSONObject): MockResponse {
        for (namespace in body.keys()) {
            val properties = body.getJSONObject(namespace)
            for (property in properties.keys()) {
                val value = properties.opt(property)?.takeIf { it != JSONObject.NULL }?.toString()
                when {
                    namespace == "ui:fs" && property == "name" -> if (value == null || !cloud.rename(node, value)) return status(409)
                    value == null -> node.properties.remove("$namespace:$property")
                    else -> node.properties["$namespace:$property"] = value
                }
            }
        }
        cloud.touch(node)
        return status(204)
    }

    private fun updateShare(share: Cloud.Share, body: JSONObject): MockResponse {
        val settings = body.getJSONObject("ui:share")
        settings.optString("pin", "").takeIf { it.isNotEmpty() }?.let { share.pin = it }
        if (settings.has("expirationMillis")) share.expirationMillis = settings.getLong("expirationMillis")
        settings.optJSONObject("permission")?.let {
            share.writable = it.optBoolean("writable")
            share.notificationsEnabled = it.optBoolean("notificationsEnabled")
        }
        body.optJSONArray("unset")?.let { unset ->
            (0 until unset.length()).map { unset.getString(it) }.forEach {
                if (it == "pin") share.pin = null
                if (it == "expirationMillis") share.expirationMillis = null
            }
        }
        share.node.cloud.touch(share.node)
        return status(204)
    }

    /**
     * A search (POST with the query as its body), paged by offset and length, ordered by "sort". The photo timeline
     * asks for its result type by the Accept header and reads {total, resources}; the other searches read the hits.
     */
    private fun search(cloud: Cloud, request: RecordedRequest, url: HttpUrl): MockResponse {
        val query = JSONObject(request.body.readUtf8())
        val hits = cloud.sorted(cloud.allNodes().filter { it.complete && cloud.matches(it, query) }, url.queryParameter("sort"))
        val offset = url.queryParameter("offset")?.toInt() ?: 0
        val length = url.queryParameter("length")?.toInt() ?: hits.size
        val page = JSONArray(hits.drop(offset).take(length).map { describe(it, false) })
        return if (request.getHeader("Accept").orEmpty().contains("searchresult-v2")) {
            json(JSONObject().put("total", hits.size).put("resources", page))
        } else {
            json(page)
        }
    }

    /** A PUT to an upload address: the whole content, or the part that its Content-Range ("bytes 0-99/250") names. */
    private fun upload(secret: String, request: RecordedRequest): MockResponse {
        val upload = Cloud.uploads[secret] ?: return status(410)
        val bytes = request.body.readByteArray()
        val offset = request.getHeader("Content-Range")?.substringAfter(' ')?.substringBefore('-')?.toInt() ?: 0
        if (offset + bytes.size > upload.buffer.size) return status(400)
        bytes.copyInto(upload.buffer, offset)
        upload.received += bytes.size
        if (upload.received >= upload.buffer.size) {
            Cloud.uploads.remove(secret)
            upload.node.cloud.store(upload.node, upload.buffer)
        }
        return status(201)
    }

    private fun uploadUri(node: Cloud.Node, size: Long): String =
        java.util.UUID.randomUUID().toString().also { Cloud.uploads[it] = Cloud.Upload(node, size) }.let { "$BASE$UPLOAD$it" }

    /** The picture scaled to fit the asked size ("640x640", at most its own), as PNG; 404 for what is no picture. */
    private fun thumbnail(node: Cloud.Node?, size: String?): MockResponse {
        val image = node?.takeIf { it.complete }?.let { ImageIO.read(ByteArrayInputStream(it.content)) } ?: return status(404)
        val edge = size?.substringBefore('x')?.toIntOrNull() ?: 256
        val scale = minOf(1.0, edge.toDouble() / maxOf(image.width, image.height))
        val thumbnail = BufferedImage(maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), BufferedImage.TYPE_INT_ARGB)
        thumbnail.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            drawImage(image, 0, 0, thumbnail.width, thumbnail.height, null)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(thumbnail, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(png))
    }

    /**
     * The external share service: GET, PATCH (rename) and POST (new folder or file) on
     * ownerId/hash/resourceId, POST ownerId/hash/trash. The share's root is "resourceAlias/ROOT"; a PIN comes as
     * X-Share-Pin (missing 401, wrong 403), an expired share is gone (410), only a writable share takes changes.
     */
    private fun external(request: RecordedRequest, segments: List<String>): MockResponse {
        val share = segments.getOrNull(1)?.let { Cloud.shareOf(it) }?.takeIf { it.node.cloud.osServiceId == segments[0] } ?: return status(404)
        val pin = request.getHeader("X-Share-Pin")
        when {
            share.expirationMillis?.let { it < System.currentTimeMillis() } == true -> return status(410)
            share.pin != null && pin == null -> return status(401)
            share.pin != null && pin != share.pin -> return status(403)
            request.method != "GET" && !share.writable -> return status(403)
        }
        val cloud = share.node.cloud
        fun inShare(id: String) = (if (id == cloud.root.id) share.node else cloud.find(id))
            ?.takeIf { it === share.node || it.ancestors().contains(share.node) }
        if (segments.drop(2) == listOf("trash")) {
            val ids = JSONObject(request.body.readUtf8()).getJSONArray("resources")
            (0 until ids.length()).mapNotNull { inShare(ids.getString(it)) }.filter { it !== share.node }
                .forEach { cloud.move(it, cloud.trash, "rename") }
            return status(204)
        }
        val node = inShare(segments.drop(2).joinToString("/")) ?: return status(404)
        val base = "$BASE$EXTERNAL${segments[0]}/${share.hash}/"
        return when (request.method) {
            "GET" -> json(describe(node, true, base, share))
            "PATCH" -> patch(cloud, node, JSONObject(request.body.readUtf8()))
            else -> {
                val fs = JSONObject(request.body.readUtf8()).getJSONObject("ui:fs")
                val isContainer = fs.getString("resourceType").equals("container", ignoreCase = true)
                val conflictResolution = if (request.requestUrl?.queryParameter("conflict") == "rename") "rename" else "fail"
                val name = cloud.nameFor(node, fs.getString("name"), conflictResolution) ?: return status(409)
                val created = cloud.create(node, name, isContainer)
                json(describe(created, false, base, share).apply {
                    if (!isContainer) put("ui:upload", JSONObject().put("uploadURI", uploadUri(created, fs.optLong("size"))))
                })
            }
        }
    }

    /**
     * A resource as RestFS describes it: "ui:fs" (with its parents up to the top and, for [withChildren], the
     * children of a folder), where a file's content and thumbnail are ("ui:meta"), its type ("ui:resource"), its share
     * link ("ui:share") and the namespaces the app set. In an external [share] the shared resource is its root.
     */
    private fun describe(node: Cloud.Node, withChildren: Boolean, base: String = RESTFS, share: Cloud.Share? = null): JSONObject {
        val isShareRoot = share != null && node === share.node
        val fs = JSONObject()
            .put("resourceURI", base + if (isShareRoot) node.cloud.root.id else node.id)
            .put("name", node.name)
            .put("resourceType", if (node.id.startsWith("resourceAlias/")) "ALIASCONTAINER" else if (node.isContainer) "CONTAINER" else "FILE")
            .put("metaETag", "m${node.version}")
            .put("creationMillis", node.created)
            .put("modificationMillis", node.modified)
        if (!node.isContainer) fs.put("size", node.content.size).put("contentETag", "c${node.contentVersion}")
        if (share == null) {
            fs.put("parents", JSONArray(node.ancestors().map { describe(it, false).apply { getJSONObject("ui:fs").remove("parents") } }.toList()))
        }
        if (withChildren && node.isContainer) fs.put("children", JSONArray(node.children.map { describe(it, false, base, share) }))
        val description = JSONObject().put("ui:fs", fs)
        if (!node.isContainer) {
            description.put("ui:resource", JSONObject().put("mimetype", node.mimeType))
            if (node.complete) {
                description.put("ui:meta", JSONObject().put("downloadURI", "$BASE$CONTENT${node.secret}").apply {
                    if (node.mimeType.startsWith("image/")) put("thumbnailURI", "$BASE$THUMBNAIL${node.secret}")
                })
            }
        }
        (share?.takeIf { isShareRoot } ?: node.share.takeIf { share == null })?.let {
            description.put("ui:share", JSONObject().put("share", JSONArray().put(shareJson(it))))
        }
        node.properties.entries.groupBy { it.key.substringBeforeLast(':') }.forEach { (namespace, entries) ->
            description.put(namespace, JSONObject(entries.associate { it.key.substringAfterLast(':') to it.value }))
        }
        return description
    }

    private fun shareJson(share: Cloud.Share) = JSONObject()
        .put("shareURI", RESTFS + "share/" + share.hash)
        .put("id", share.id)
        .put("link", SHARING + share.id)
        .put("hasPin", share.pin != null)
        .apply { share.expirationMillis?.let { put("expirationMillis", it) } }
        .put("permission", JSONObject().put("readable", true).put("writable", share.writable)
            .put("deletable", share.writable).put("notificationsEnabled", share.notificationsEnabled))
}
