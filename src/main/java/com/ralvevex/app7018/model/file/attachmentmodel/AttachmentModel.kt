/*
 * Describes a local file attachment as a Parcelable: its Uri and server type are fixed, while
 * isUploading and uploadedFile can change on the same instance.
 */
package com.ralvevex.app7018.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

@Parcelize
open class AttachmentModel(
        val fileUri: Uri,
        val type: ServerAttachmentType,
        var isUploading: Boolean = false,
        var uploadedFile: UploadedFileModel? = null
) : Parcelable
