// Stand-in for Firebase's FirebaseException (part of the sign-in and push stand-in).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
