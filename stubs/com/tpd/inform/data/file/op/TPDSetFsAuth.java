// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import com.tpd.inform.data.file.TPDAuthProvider;
import java.util.ArrayList;
import java.util.List;

/** Sets the authentication providers of the file services, in their order. */
public class TPDSetFsAuth {
    private List<TPDAuthProvider> authProviders = new ArrayList<>();

    public List<TPDAuthProvider> getAuthProviders() {
        return authProviders;
    }

    public void setAuthProviders(List<TPDAuthProvider> authProviders) {
        this.authProviders = authProviders;
    }
}
