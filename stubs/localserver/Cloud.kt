package localserver

import java.net.URLConnection
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the cloud storage of the app's accounts (served by [CloudService]): one file tree per account in
 * memory, with its trash, its share links, the shares of others it has connected, its push registrations and the
 * quota that its files take up. What is uploaded is stored; what is moved moves.
 */
class Cloud private constructor(val address: String) {

    /** One folder or file; [id] is its RestFS resource id ("resource/7", "resourceAlias/ROOT"). */
    inner class Node(val id: String, var name: String, val isContainer: Boolean) {
        var parent: Node? = null
        val children = mutableListOf<Node>()
        var content = ByteArray(0)
        var complete = isContainer
        var created = System.currentTimeMillis()
        var modified = created
        var version = nextVersion++
        var contentVersion = 0

        /** The values of the PATCHed namespaces, by "namespace:property" ("ui:client:index"). */
        val properties = mutableMapOf<String, String>()
        var share: Share? = null

        /** Names the content and thumbnail addresses of a file, which are fetched without a token. */
        val secret: String = UUID.randomUUID().toString().also { contents[it] = this }
        val cloud get() = this@Cloud
        val mimeType: String get() = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        fun ancestors() = generateSequence(parent) { it.parent }
    }

    /** A share link of a resource; its id is "ownerId/hash", the public address names it after the sharing URI. */
    class Share(val node: Node, val hash: String) {
        var pin: String? = null
        var expirationMillis: Long? = null
        var writable = false
        var notificationsEnabled = false
        val id get() = "${node.cloud.osServiceId}/$hash"
    }

    /** A file's content under way to [node]: [size] bytes, sent whole or in ranges. */
    class Upload(val node: Node, size: Long) {
        val buffer = ByteArray(size.toInt())
        var received = 0L
    }

    private var nextVersion = 1L
    private val nodes = mutableMapOf<String, Node>()
    val osServiceId: String = UUID.randomUUID().toString().replace("-", "").take(12)
    val root = Node("resourceAlias/ROOT", "", true).also { nodes[it.id] = it }
    val trash = Node("resourceAlias/TRASH", "", true).also { nodes[it.id] = it }
    var quotaMax = 2L * 1024 * 1024 * 1024

    /** The shares of others that the account has connected, by hash: what the app sent for each. */
    val connectedShares = linkedMapOf<String, JSONObject>()

    /** The push targets registered for the account's events, by client id. */
    val pushRegistrations = mutableMapOf<String, JSONObject>()

    val used: Long get() = nodes.values.filter { !it.isContainer && it.complete }.sumOf { it.content.size.toLong() }

    fun find(id: String): Node? = nodes[id]

    fun allNodes(): List<Node> = nodes.values.filter { it !== root && it !== trash }

    fun childNamed(parent: Node, name: String) = parent.children.firstOrNull { it.name.equals(name, ignoreCase = true) }

    /** A new folder or (empty, not yet uploaded) file [name] in [parent]. */
    fun create(parent: Node, name: String, isContainer: Boolean): Node =
        Node("resource/${nextId++}", name, isContainer).also {
            nodes[it.id] = it
            attach(it, parent)
        }

    /** A file [name] in [parent] with [bytes] as its content, as an upload leaves it. */
    fun store(parent: Node, name: String, bytes: ByteArray): Node = create(parent, name, false).also { store(it, bytes) }

    fun store(node: Node, bytes: ByteArray) {
        node.content = bytes
        node.complete = true
        node.contentVersion++
        touch(node)
    }

    fun share(node: Node): Share = node.share ?: Share(node, UUID.randomUUID().toString().replace("-", "")).also {
        node.share = it
        shares[it.hash] = it
        touch(node)
    }

    fun unshare(node: Node) {
        node.share?.let { shares.remove(it.hash) }
        node.share = null
        touch(node)
    }

    /** Renames [node]; false when its folder holds another resource of that name. */
    fun rename(node: Node, name: String): Boolean {
        val other = node.parent?.let { childNamed(it, name) }
        if (name.isEmpty() || (other != null && other !== node)) return false
        node.name = name
        touch(node)
        return true
    }

    /**
     * Moves [node] into [target], where a resource of the same name is renamed away from ("rename"), replaced
     * ("overwrite") or kept ("fail": nothing moves, false). A folder does not move into itself.
     */
    fun move(node: Node, target: Node, conflictResolution: String): Boolean {
        if (node === target || node === root || node === trash || target.ancestors().contains(node)) return false
        val name = nameFor(target, node.name, conflictResolution, node) ?: return false
        node.parent?.let { touch(it); it.children.remove(node) }
        node.name = name
        attach(node, target)
        return true
    }

    /** A copy of [node] (with everything in it) in [target]; null where the conflict resolution keeps the other. */
    fun copy(node: Node, target: Node, conflictResolution: String): Node? {
        val name = nameFor(target, node.name, conflictResolution) ?: return null
        return create(target, name, node.isContainer).also { copied ->
            if (!node.isContainer) store(copied, node.content)
            node.children.toList().forEach { copy(it, copied, conflictResolution) }
        }
    }

    /** Deletes [node] and everything in it for good. */
    fun delete(node: Node) {
        node.children.toList().forEach { delete(it) }
        node.parent?.let { touch(it); it.children.remove(node) }
        node.share?.let { shares.remove(it.hash) }
        nodes.remove(node.id)
        contents.remove(node.secret)
    }

    /** Marks [node] and the folders above it as changed (their eTags and modification times). */
    fun touch(node: Node) {
        val now = System.currentTimeMillis()
        (sequenceOf(node) + node.ancestors()).forEach {
            it.version = nextVersion++
            it.modified = now
        }
    }

    private fun attach(node: Node, parent: Node) {
        node.parent = parent
        parent.children.add(node)
        touch(node)
    }

    /** The name for [name] in [target] under the conflict resolution ("rename", "overwrite", "fail"); null for none. */
    fun nameFor(target: Node, name: String, conflictResolution: String, moving: Node? = null): String? {
        val other = childNamed(target, name)
        return when {
            other == null || other === moving -> name
            conflictResolution == "overwrite" -> name.also { delete(other) }
            conflictResolution == "rename" -> generateSequence(1) { it + 1 }
                .map { "${name.substringBeforeLast('.')} ($it)" + if ('.' in name) ".${name.substringAfterLast('.')}" else "" }
                .first { childNamed(target, it) == null }
            else -> null
        }
    }

    // --- Search: the query language of the app's SearchQueryBuilder and TimelineQueryBuilder.

    /** Whether [node] satisfies [query] ({"and": [...]}, {"like": {namespace, property, value}}, {"ancestor": ...}). */
    fun matches(node: Node, query: JSONObject): Boolean {
        val operator = query.keys().next()
        return when (operator) {
            "and" -> objects(query.getJSONArray(operator)).all { matches(node, it) }
            "or" -> objects(query.getJSONArray(operator)).any { matches(node, it) }
            "not" -> !matches(node, query.getJSONObject(operator))
            "ancestor" -> query.getJSONObject(operator).let { condition ->
                val ancestor = find(resourceId(condition.getString("resourceURI")))
                if (condition.optBoolean("directChildrenOnly")) node.parent === ancestor else node.ancestors().contains(ancestor)
            }
            else -> query.getJSONObject(operator).let { condition ->
                val value = property(node, condition.getString("namespace"), condition.getString("property"))
                when (operator) {
                    "like" -> value?.contains(condition.getString("value"), ignoreCase = true) == true
                    "exact" -> value == condition.getString("value")
                    "range" -> value?.toLongOrNull()?.let {
                        it >= condition.optLong("from", Long.MIN_VALUE) && it <= condition.optLong("to", Long.MAX_VALUE)
                    } == true
                    else -> false
                }
            }
        }
    }

    private fun property(node: Node, namespace: String, property: String): String? = when ("$namespace:$property") {
        "ui:fs:name" -> node.name
        "ui:fs:creationMillis", "ui:meta:user:created" -> node.created.toString()
        "ui:fs:modificationMillis" -> node.modified.toString()
        "ui:meta:resource:mimetype" -> if (node.isContainer) null else node.mimeType
        else -> node.properties["$namespace:$property"]
    }

    /** Orders search hits as the "sort" parameter names them ("resourceType-a,name-a", "creationMillis-d"). */
    fun sorted(hits: List<Node>, sort: String?): List<Node> {
        val orders = sort.orEmpty().split(',').mapNotNull { key ->
            val order: Comparator<Node> = when (key.substringBeforeLast('-')) {
                "resourceType" -> compareBy { !it.isContainer }
                "name" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                "creationMillis", "ui:meta:user.created" -> compareBy { it.created }
                else -> return@mapNotNull null
            }
            if (key.endsWith("-d")) order.reversed() else order
        }
        return hits.sortedWith(orders.fold(compareBy<Node> { 0 }) { all, next -> all.then(next) })
    }

    companion object {
        private val clouds = mutableMapOf<String, Cloud>()
        private val shares = mutableMapOf<String, Share>()
        private val contents = mutableMapOf<String, Node>()
        private var nextId = 1L

        /** The uploads under way, by the secret of their upload address. */
        val uploads = mutableMapOf<String, Upload>()

        /** The cloud of the account [address] (empty at first). */
        @JvmStatic
        @Synchronized
        fun of(address: String): Cloud = clouds.getOrPut(address) { Cloud(address) }

        fun shareOf(hash: String): Share? = shares[hash]

        fun contentOf(secret: String): Node? = contents[secret]

        /** "https://localhost/restfs/resource/7" and "../../../resource/7" name "resource/7". */
        fun resourceId(uri: String): String = uri.trimEnd('/').split('/').takeLast(2).joinToString("/")

        fun objects(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }
    }
}
