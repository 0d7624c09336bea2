/*
 * Marker type shared by query specifications; it declares no members.
 */
package com.ralvevex.app7018.db.specification

interface Specification
