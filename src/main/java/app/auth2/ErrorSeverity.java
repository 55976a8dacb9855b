/*
 * Two error levels: FATAL and RECOVERABLE.
 */
package app.auth2;

public enum ErrorSeverity {
    FATAL,

    RECOVERABLE,
}
