package com.galravex.lib.util

/**
 * Settings for saving the box login token.
 */
object BoxTokenUtils {

    /**
     * Key the token is encrypted with; empty until the game sets it, and the token is only saved
     * with a key of at least 8 characters.
     */
    var boxTokenKey = ""
}
