// Stand-in for Firebase Instance ID's com.google.firebase.iid.InstanceIdResult (Firebase is not served):
// the result of a token request, with the one member the app calls. Nothing here talks to Google's servers.
package com.google.firebase.iid;

public interface InstanceIdResult {
    /** The messaging token the request got. */
    String getToken();
}
