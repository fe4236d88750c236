// Stand-in for Firebase Auth's FirebaseUser: the signed-in user (the app only declares a field of it).
package com.google.firebase.auth;

public class FirebaseUser {
}
