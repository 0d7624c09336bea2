/*
 * Read-only message holding the CommentModel to delete, compared by value as a data class.
 */
package com.ralvevex.app7018.model.eventbus.feed

import com.ralvevex.app7018.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
