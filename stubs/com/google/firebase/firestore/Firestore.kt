// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): a small in-memory
// store per FirebaseApp, holding collections of documents with fields. It runs the queries the app
// makes (whereEqualTo, whereArrayContains, get) on what was put in through DocumentReference.set;
// results come as already completed Tasks. Numbers are kept as Long or Double, as Firestore does.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.TreeMap

/**
 * Each instance, one per FirebaseApp name, keeps a map from collection path to a TreeMap of
 * document id to fields, so every read lists a collection's documents in id order.
 * DocumentReference.set normalizes its data and stores it through write; each where call returns a
 * new Query with one more filter lambda, and get applies them all to a fresh read of the
 * collection.
 */
class FirebaseFirestore private constructor() {
    private val collections = HashMap<String, TreeMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    @Synchronized
    internal fun read(path: String): List<Pair<String, Map<String, Any?>>> =
        collections[path]?.map { it.key to it.value }.orEmpty()

    @Synchronized
    internal fun write(path: String, id: String, data: Map<String, Any?>) {
        collections.getOrPut(path) { TreeMap() }[id] = data
    }

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseFirestore = instances.getOrPut(app.name) { FirebaseFirestore() }
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean>,
) {
    fun whereEqualTo(field: String, value: Any?): Query {
        val wanted = normalize(value)
        return Query(firestore, path, filters + { it.containsKey(field) && it[field] == wanted })
    }

    fun whereArrayContains(field: String, value: Any?): Query {
        val wanted = normalize(value)
        return Query(firestore, path, filters + { (it[field] as? List<*>)?.contains(wanted) == true })
    }

    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(
        firestore.read(path).filter { (_, data) -> filters.all { it(data) } }.map { (id, data) -> DocumentSnapshot(id, data) }
    ))
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList()) {
    fun document(documentPath: String) = DocumentReference(firestore, path, documentPath)
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String,
) {
    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(id, firestore.read(collectionPath).firstOrNull { it.first == id }?.second))

    /** Replaces the document's fields with [data]. */
    fun set(data: Map<String, Any?>): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        firestore.write(collectionPath, id, normalize(data) as Map<String, Any?>)
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?) {
    fun exists() = data != null

    fun get(field: String): Any? = data?.get(field)

    fun getString(field: String) = get(field) as String?

    /** Maps the fields onto a new [valueType] (no-argument constructor) through setters or fields of the same names. */
    fun <T> toObject(valueType: Class<T>): T? = data?.let { valueType.cast(toBean(it, valueType)) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty get() = documents.isEmpty()

    override fun iterator() = documents.iterator()
}

private fun normalize(value: Any?): Any? = when (value) {
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is Map<*, *> -> value.entries.associate { it.key.toString() to normalize(it.value) }
    is List<*> -> value.map(::normalize)
    is Array<*> -> value.map(::normalize)
    else -> value
}

private fun toBean(data: Map<*, *>, type: Class<*>): Any {
    val bean = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for ((key, value) in data) {
        val name = key.toString()
        val setter = type.methods.firstOrNull {
            it.parameterCount == 1 && it.name == "set" + name.replaceFirstChar(Char::uppercaseChar)
        }
        if (setter != null) {
            setter.invoke(bean, convert(value, setter.genericParameterTypes[0]))
        } else {
            val field = generateSequence(type) { it.superclass }.firstNotNullOfOrNull { c ->
                c.declaredFields.firstOrNull { it.name == name }
            } ?: continue
            field.isAccessible = true
            field.set(bean, convert(value, field.genericType))
        }
    }
    return bean
}

private fun convert(value: Any?, type: Type): Any? {
    if (value == null) return null
    if (type is WildcardType) return convert(value, type.upperBounds[0])
    val raw = (if (type is ParameterizedType) type.rawType else type) as Class<*>
    return when {
        value is List<*> && List::class.java.isAssignableFrom(raw) -> {
            val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
            value.map { convert(it, element) }
        }
        value is Number && raw != Any::class.java && !raw.isInstance(value) -> when (raw) {
            // A Long outside the Int range wraps silently here, whereas the Firestore class mapper
            // throws a deserialization error.
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloat()
            else -> value
        }
        value is Map<*, *> && !raw.isAssignableFrom(Map::class.java) -> toBean(value, raw)
        else -> value
    }
}
