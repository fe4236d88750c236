// Stand-in for Firebase Auth's phone verification (a sign-in service, not rebuilt here): it "sends"
// a random six-digit code by printing it and keeping it in an outbox, and only that code passes.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    static final Map<String, String> sent = new ConcurrentHashMap<>(); // verification id -> code
    private static final Map<String, String> outbox = new ConcurrentHashMap<>(); // phone -> last code

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The code last sent to this phone, as its owner reads it off the SMS. */
    public static String lastCodeSentTo(String phoneNumber) {
        return outbox.get(phoneNumber);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (!phoneNumber.matches("\\+[0-9]{8,15}")) {
            callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
            return;
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        sent.put(verificationId, code);
        outbox.put(phoneNumber, code);
        System.out.println("SMS to " + phoneNumber + ": your verification code is " + code);
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
