// Stand-in for Play services' tasks (not served here): only what the app calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
