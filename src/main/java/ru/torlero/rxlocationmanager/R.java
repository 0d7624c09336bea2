package ru.torlero.rxlocationmanager;

public final class R {
    private R() {
    }
}
