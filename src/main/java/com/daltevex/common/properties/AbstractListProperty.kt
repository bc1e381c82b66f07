package com.daltevex.common.properties

/**
 * Abstract read-only typed list property implementation
 */
abstract class AbstractListProperty<T> : AbstractProperty<List<T>>(), ListProperty<T>
