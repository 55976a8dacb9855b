/*
 * Holds an installation's stored state as an immutable record: its id, registration status, auth
 * and refresh tokens, token lifetime and creation time in seconds, and an error text. Changes go
 * through toBuilder, which copies all seven fields into a fresh InstallationEntryBuilder to edit
 * and rebuild. The class compares, hashes and prints by value over those same fields.
 */
package app.installation;

import app.support.InstallationEntryBuilder;
import app.widget.TextJoiner;

public final class PersistedInstallationEntry {
    public static final int DEFAULT_VALUE;
    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    static {
        DEFAULT_VALUE = 0;
        InstallationEntryBuilder builder = new InstallationEntryBuilder(6);
        builder.tokenCreationEpochInSecs = 0L;
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.build();
    }

    public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    public final InstallationEntryBuilder toBuilder() {
        InstallationEntryBuilder builder = new InstallationEntryBuilder();
        builder.firebaseInstallationId = firebaseInstallationId;
        builder.registrationStatus = registrationStatus;
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.expiresInSecs = expiresInSecs;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.fisError = fisError;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry other = (PersistedInstallationEntry) o;
            return (firebaseInstallationId == null ? other.firebaseInstallationId == null : firebaseInstallationId.equals(other.firebaseInstallationId))
                    && registrationStatus.equals(other.registrationStatus)
                    && (authToken == null ? other.authToken == null : authToken.equals(other.authToken))
                    && (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken))
                    && expiresInSecs == other.expiresInSecs
                    && tokenCreationEpochInSecs == other.tokenCreationEpochInSecs
                    && (fisError == null ? other.fisError == null : fisError.equals(other.fisError));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in by XOR and then multiplied by 1000003, starting from the
        // installation id; a null string contributes 0, and registrationStatus must be non-null.
        int h1 = (((firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode()) ^ 1000003) * 1000003 ^ registrationStatus.hashCode()) * 1000003;
        int h2 = (h1 ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        int h3 = (h2 ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        // Each long is folded to an int by XORing its high 32 bits into its low 32 bits, as
        // Long.hashCode does.
        long expires = expiresInSecs;
        long created = tokenCreationEpochInSecs;
        // fisError is XORed in last, without a final multiply.
        return (fisError != null ? fisError.hashCode() : 0) ^ ((h3 ^ (int) (expires ^ expires >>> 32)) * 1000003 ^ (int) (created ^ created >>> 32)) * 1000003;
    }

    @Override
    public final String toString() {
        // Lists every field by name inside braces; TextJoiner.concat receives the builder, the
        // error text and the closing brace.
        return TextJoiner.concat(new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=").append(firebaseInstallationId)
                .append(", registrationStatus=").append(registrationStatus).append(", authToken=").append(authToken).append(", refreshToken=")
                .append(refreshToken).append(", expiresInSecs=").append(expiresInSecs).append(", tokenCreationEpochInSecs=").append(tokenCreationEpochInSecs)
                .append(", fisError="), fisError, "}");
    }
}
