// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

/** Why a register, log-in or reset-password request failed. */
public class AppException extends RuntimeException {
    private final ErrorCode errorCode;
    private final String errorMessage;

    AppException(ErrorCode errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
