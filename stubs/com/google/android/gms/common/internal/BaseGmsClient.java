// Stand-in for the Play services client that binds to a Play services API.
package com.google.android.gms.common.internal;

import java.util.HashSet;
import java.util.Set;

import unnamed.DelegateHolder;

public class BaseGmsClient {
    public final Set<String> scopes = new HashSet<>(); // scopes to ask for
    public DelegateHolder connectionFailedListener; // holds the connection-failed listener
    public Set<String> connected; // scopes of the live connection
    private final int minVersion;

    public BaseGmsClient(int minVersion) {
        this.minVersion = minVersion;
    }

    /** Connects for the account (null: default) and scopes. */
    public void getRemoteService(Object account, Set<String> scopes) {
        // Only records the scopes; the library's makes a remote call to Play services.
        connected = scopes;
    }

    /** Minimum Play services version this client needs. */
    public int getMinApkVersion() {
        return minVersion;
    }
}
