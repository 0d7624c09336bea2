/*
 * Read-only message holding the edited CommentModel, compared by value as a data class.
 */
package com.ralvevex.app7018.model.eventbus.feed

import com.ralvevex.app7018.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
