/*
 * Empty abstract base, so every FilterEvent member is left to subclasses.
 */
package com.daltevex.common.filter

abstract class AbstractFilterEvent<E> : FilterEvent<E> {

}
