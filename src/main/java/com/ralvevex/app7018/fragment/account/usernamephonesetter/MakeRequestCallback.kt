package com.ralvevex.app7018.fragment.account.usernamephonesetter

interface MakeRequestCallback {

    fun makeRequest(feedMessage: String)
}
