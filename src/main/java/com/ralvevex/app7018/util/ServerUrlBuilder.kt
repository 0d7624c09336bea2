package com.ralvevex.app7018.util

fun imageUrl(imageName: String?): String? {
    return imageName?.let { "https://media-host.example/uploads/images/" + imageName }
}

fun videoUrl(videoName: String?): String? {
    return videoName?.let { "https://media-host.example/uploads/videos/" + videoName }
}

fun audioUrl(audioName: String?): String? {
    return audioName?.let { "https://media-host.example/uploads/sounds/" + audioName }
}

fun fileUrl(fileName: String?): String? {
    return fileName?.let { "https://media-host.example/uploads/files/" + fileName }
}
