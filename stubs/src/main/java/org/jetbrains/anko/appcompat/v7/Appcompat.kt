// Stand-in for Anko's AppCompat dialog factory (Anko is not served by a registry).
package org.jetbrains.anko.appcompat.v7

object Appcompat
