/*
 * Declares what a license model reports (username, what it covers, how expiry is judged) and a
 * verify call returning a State whose message describes the result.
 */
package com.daltevex.license

/**
 * Interface for license models.
 */
interface LicenseModel {

    fun getUsername(): String?

    enum class Validity {
        Product,
        ProductMajorVersionNumber
    }

    /**
     * expiration of the license.
     */
    enum class Expiration {
        CurrentDate,
        ReleaseDate
    }

    fun getValidity(): Validity?

    fun getExpiration(): Expiration?

    fun verify(): State?

    enum class State(private val toString: String) {
        Valid("License key is valid"),
        InvalidLength("License key has an invalid length"),
        InvalidKey("License key is not valid"),
        EmptyUsername("License has an empty username"),
        EmptyKey("License key is empty"),
        Expired("License key has expired");

        // Returns the message given to the constant, not its name, so Expired prints as its
        // sentence.
        override fun toString(): String {
            return toString

        }


    }
}
