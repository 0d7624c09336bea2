/*
 * Reports whether an AttachmentModel has an uploaded file set, without checking isUploading.
 */
package com.ralvevex.app7018.model.file.attachmentmodel

fun AttachmentModel.isUploadedFileExists() = uploadedFile != null
