/*
 * Composes RestFS search conditions as Jackson object nodes wrapped in Query. The leaf helpers
 * make one-key objects such as {"like": {namespace, property, value}}, and and, or and not nest
 * existing nodes under their operator key. Nodes are inserted by reference, so a Query reused in
 * two places shares one node.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Builds the query of a RestFS search: conditions on properties ("namespace:property") that are
 * combined with and, or and not.
 */
object SearchQueryBuilder {

    /**
     * One condition of a search query; [node] is its JSON.
     */
    class Query internal constructor(val node: ObjectNode)

    private val factory = JsonNodeFactory.instance

    /**
     * A condition given as JSON.
     */
    @JvmStatic
    fun wrap(node: ObjectNode): Query = Query(node)

    /**
     * Gives {"and": [q1, q2, ...]}; with no arguments the array is empty.
     */
    @JvmStatic
    fun and(vararg queries: Query): Query = combine("and", queries)

    @JvmStatic
    fun or(vararg queries: Query): Query = combine("or", queries)

    @JvmStatic
    fun not(query: Query): Query {
        val node = factory.objectNode()
        node.set<ObjectNode>("not", query.node)
        return Query(node)
    }

    /**
     * The property contains [value].
     */
    @JvmStatic
    fun like(namespace: String, property: String, value: String): Query = condition("like", namespace, property, value)

    /**
     * The property equals [value].
     */
    @JvmStatic
    fun exact(namespace: String, property: String, value: String): Query = condition("exact", namespace, property, value)

    /**
     * The resource lies below [resourceId]; with [directChildrenOnly] only directly in it.
     */
    @JvmStatic
    fun ancestor(resourceId: String, directChildrenOnly: Boolean): Query {
        // Gives {"ancestor": {"resourceURI": id, "directChildrenOnly": flag}}.
        val node = factory.objectNode()
        val ancestor = node.putObject("ancestor")
        ancestor.put("resourceURI", resourceId)
        ancestor.put("directChildrenOnly", directChildrenOnly)
        return Query(node)
    }

    /**
     * Shared by like and exact, which differ only in the operator key.
     */
    private fun condition(operator: String, namespace: String, property: String, value: String): Query {
        val node = factory.objectNode()
        val condition = node.putObject(operator)
        condition.put("namespace", namespace)
        condition.put("property", property)
        condition.put("value", value)
        return Query(node)
    }

    /**
     * Shared by and and or; the array keeps the queries in the order they are given.
     */
    private fun combine(operator: String, queries: Array<out Query>): Query {
        val node = factory.objectNode()
        val list = node.putArray(operator)
        queries.forEach { list.add(it.node) }
        return Query(node)
    }
}
