// Stand-in for Firebase Auth's AuthResult: what a successful sign-in yields.
package com.google.firebase.auth;

public interface AuthResult {
}
