package com.ralvevex.app7018.recycler;

public interface OnUpdateListener {
    void update();
}
