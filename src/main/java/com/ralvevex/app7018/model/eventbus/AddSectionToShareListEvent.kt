/*
 * Immutable value pairing a section id with whether it is checked.
 */
package com.ralvevex.app7018.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
