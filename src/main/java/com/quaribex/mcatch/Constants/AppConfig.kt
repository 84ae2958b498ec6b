/*
 * Holds one app-wide string constant, OPEN_READED, for shared use.
 */
package com.quaribex.mcatch.Constants

object AppConfig {

    const val OPEN_READED = "open_readed"

}
