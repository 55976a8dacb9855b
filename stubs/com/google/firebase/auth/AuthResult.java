/*
 * Stand-in for Firebase Authentication's AuthResult: what a sign-in gives (the app reads nothing of it).
 */
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
