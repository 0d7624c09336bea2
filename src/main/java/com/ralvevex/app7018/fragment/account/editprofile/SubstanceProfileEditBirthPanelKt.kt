package com.ralvevex.app7018.fragment.account.editprofile
