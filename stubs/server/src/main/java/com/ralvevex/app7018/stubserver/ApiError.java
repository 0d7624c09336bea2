package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: an error answer in the shape the app's ServerErrorModel reads.

final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code) {
        super(code);
        this.status = status;
        this.code = code;
    }
}
