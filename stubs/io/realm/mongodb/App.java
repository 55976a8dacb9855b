// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email/password users registered and logged in against a local file
 * (files/mongodb-realm/<appId>/users.json: id, email, salt, SHA-256 password hash, logged in),
 * with a current user. Callbacks run on the main looper. Realm.init must come first.
 */
public class App {
    private final File file;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final EmailPasswordAuth emailPassword = new EmailPasswordAuth(this);
    private User current;

    public App(AppConfiguration configuration) {
        Context context = Realm.getApplicationContext();
        if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating an App");
        file = new File(context.getFilesDir(), "mongodb-realm/" + configuration.appId + "/users.json");
        try {
            JSONObject root = new JSONObject(file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{}");
            JSONArray list = root.optJSONArray("users");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject u = list.getJSONObject(i);
                User user = new User(this, u.getString("id"), u.getString("email"), u.getString("salt"), u.getString("hash"));
                user.loggedIn = u.optBoolean("loggedIn");
                users.put(user.id, user);
            }
            current = users.get(root.optString("current"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    /** The logged-in user last logged in, or null. */
    public synchronized User currentUser() {
        return current;
    }

    public EmailPasswordAuth getEmailPassword() {
        return emailPassword;
    }

    /** Fails with INVALID_EMAIL_PASSWORD for an unknown email or a wrong password. */
    public void loginAsync(Credentials credentials, Callback<User> callback) {
        deliver(callback, () -> {
            synchronized (this) {
                User user = find(credentials.email);
                // The password is checked against the salted hash in the local file, not by a
                // server as in Realm.
                if (user == null || !user.hash.equals(hash(user.salt, credentials.password)))
                    throw new AppException(ErrorCode.INVALID_EMAIL_PASSWORD, "invalid username/password");
                user.loggedIn = true;
                current = user;
                save();
            }
        });
    }

    synchronized void logOut(User user) {
        user.loggedIn = false;
        if (current == user) current = users.values().stream().filter(u -> u.loggedIn).reduce((a, b) -> b).orElse(null);
        save();
    }

    synchronized void register(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty())
            throw new AppException(ErrorCode.INVALID_EMAIL_PASSWORD, "email and password are required");
        if (find(email) != null) throw new AppException(ErrorCode.ACCOUNT_NAME_IN_USE, "name already in use");
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String s = hex(salt);
        User user = new User(this, UUID.randomUUID().toString().replace("-", ""), email, s, hash(s, password));
        users.put(user.id, user);
        save();
    }

    synchronized void checkRegistered(String email) {
        if (find(email) == null) throw new AppException(ErrorCode.USER_NOT_FOUND, "user not found");
    }

    private User find(String email) {
        return users.values().stream().filter(u -> u.email.equals(email)).findFirst().orElse(null);
    }

    private void save() {
        try {
            JSONArray list = new JSONArray();
            for (User u : users.values())
                list.put(new JSONObject().put("id", u.id).put("email", u.email).put("salt", u.salt)
                        .put("hash", u.hash).put("loggedIn", u.loggedIn));
            JSONObject root = new JSONObject().put("users", list).put("current", current == null ? JSONObject.NULL : current.id);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** Runs the request now and hands its outcome (success or its AppException) to the callback on the main looper. */
    static <T> void deliver(Callback<T> callback, Runnable request) {
        // Unlike Realm, which runs the request in the background and calls back on the looper of
        // the thread that made the call, this stub runs the request synchronously on the calling
        // thread and only then posts the outcome to the main looper. The caller therefore waits
        // for the file write, and any failure other than an AppException is thrown to the caller
        // instead of reaching the callback.
        Result<T> result;
        try {
            request.run();
            result = new Result<>(null);
        } catch (AppException e) {
            result = new Result<>(e);
        }
        Result<T> r = result;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(r));
    }

    public interface Callback<T> {
        void onResult(Result<T> result);
    }

    public static class Result<T> {
        private final AppException error;

        Result(AppException error) {
            this.error = error;
        }

        public boolean isSuccess() {
            return error == null;
        }

        public AppException getError() {
            return error;
        }
    }
}
