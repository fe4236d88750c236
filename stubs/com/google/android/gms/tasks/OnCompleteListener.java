// Stand-in for Google Play services' OnCompleteListener (part of the sign-in and push stand-in).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
