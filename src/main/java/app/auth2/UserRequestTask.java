/*
 * Network request step that passes user.b.a.b, user.a.a and the request to User.a.
 */
package app.auth2;

import io.realm.internal.network.NetworkRequest;
import io.realm.internal.network.h_2;
import io.realm.mongodb.User;

public final class UserRequestTask extends h_2 {
    public final User user;

    public UserRequestTask(User user) {
        this.user = user;
    }

    @Override
    public void execute(NetworkRequest request) {
        User.a(user.b.a.b, user.a.a, request);
    }
}
