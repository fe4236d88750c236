// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): signs in with a phone
// credential only when its code is the one sent for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String sent = credential.verificationId == null ? null : PhoneAuthProvider.sent.get(credential.verificationId);
        if (sent == null || !sent.equals(credential.smsCode)) {
            return Task.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid"));
        }
        return Task.forResult(new AuthResult() {
        });
    }
}
