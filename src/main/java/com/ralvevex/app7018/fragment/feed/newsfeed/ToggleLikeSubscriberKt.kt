package com.ralvevex.app7018.fragment.feed.newsfeed
