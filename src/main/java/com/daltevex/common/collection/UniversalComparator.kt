/*
 * Orders arbitrary objects: nulls first, values of the same class by natural order or else by
 * their strings, numbers of different classes by their double values, and everything else by
 * toString.
 */
package com.daltevex.common.collection

/**
 * Compares objects generically.
 *
 */
class UniversalComparator : Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        if (o1 == null || o2 == null) {
            // compare(null, x) is -1, compare(x, null) is 1, and two nulls give 0.
            return if (o1 != null) 1 else if (o2 != null) -1 else 0
        }
        return if (o2.javaClass == o1.javaClass) {
            if (o1 is String && o2 is String) {
                o1.compareTo(o2)
            } else {
                if (o1 is Comparable<*> && o2 is Comparable<*>) {
                    (o1 as Comparable<Any>).compareTo(o2)
                } else {
                    o1.toString().compareTo(o2.toString())
                }
            }
        } else {
            if (o2 is Number && o1 is Number) {
                // Calls the Number overload: Int 3 against Double 2.5 compares 3.0 with 2.5 and
                // gives 1.
                compare(o1, o2)
            } else {
                // Mixed types compare as text, so the String "10" sorts before Int 9 because '1'
                // comes before '9'.
                o1.toString().compareTo(o2.toString())
            }
        }
    }

    fun compare(number1: Number, number2: Number): Int {
        return if (number2.javaClass == number1.javaClass && number1 is Comparable<*>) {
            (number1 as Comparable<Any>).compareTo(number2)
        } else {
            if (number1.toDouble() < number2.toDouble()) {
                -1
            } else if (number1.toDouble() > number2.toDouble()) {
                1
            } else {
                0
            }
        }
    }
}
