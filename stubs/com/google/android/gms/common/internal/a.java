// Stand-in for the Play services client that binds to a Play services API.
package com.google.android.gms.common.internal;

import java.util.HashSet;
import java.util.Set;

import unnamed.DelegateHolder;

public class a {
    public final Set<String> x = new HashSet<>(); // scopes to ask for
    public DelegateHolder o; // holds the connection-failed listener
    public Set<String> connected; // scopes of the live connection
    private final int minVersion;

    public a(int minVersion) {
        this.minVersion = minVersion;
    }

    /** Connects for the account (null: default) and scopes. */
    public void g(Object account, Set<String> scopes) {
        connected = scopes;
    }

    /** Minimum Play services version this client needs. */
    public int f() {
        return minVersion;
    }
}
