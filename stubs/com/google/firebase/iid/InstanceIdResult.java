// Stand-in for Firebase Instance ID's result type (see FirebaseInstanceId).
package com.google.firebase.iid;

/**
 * getToken is absent here, unlike Firebase's own InstanceIdResult.
 */
public interface InstanceIdResult {
    String getId();
}
