package com.ralvevex.app7018.fragment.comments

/**
 * A function object that throws IllegalStateException whenever it is invoked, used for a click
 * that should never happen.
 */
internal object BaseCommentsFragmentInitVideoClosure1x1 : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        throw IllegalStateException("Shouldn't be possible to click button")
    }

}
