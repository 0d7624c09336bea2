/*
 * Returns the name of the first IMAGE-type file, or null when files is null, empty or holds no
 * image.
 */
package com.ralvevex.app7018.model.shop.productdetails.additionalproduct

import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.file.geekFile.typeOfAttachment

fun AdditionalProduct.productPicture(): String? = files?.firstOrNull { it.typeOfAttachment() == ServerAttachmentType.IMAGE }?.imageName
