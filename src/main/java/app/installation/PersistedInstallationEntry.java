/*
 * Immutable value object for one stored installation record: an id, a registration status, auth
 * and refresh tokens, the token lifetime and creation time in seconds, and an error text.
 * toBuilder copies every field into an InstallationEntryBuilder so that callers can derive a
 * changed copy. equals and hashCode cover all seven fields, and every field may be null except
 * registrationStatus, whose own equals and hashCode are called directly. A static block builds a
 * migration-status entry with zero times and discards the result.
 */
package app.installation;

import widget.InstallationEntryBuilder;

import strings.NumberFormatter;

public final class PersistedInstallationEntry {
    public static final int UNSET_VALUE = 0;
    public final String authToken;
    public final String firebaseInstallationId;
    public final String fisError;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    /**
     * Must be non-null, or equals and hashCode throw NullPointerException.
     */
    public final RegistrationStatus registrationStatus;
    public final String refreshToken;

    public PersistedInstallationEntry(String installationId, RegistrationStatus status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.firebaseInstallationId = installationId;
        this.registrationStatus = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    /**
     * A field-for-field copy, so an unchanged builder describes an entry equal to this one.
     */
    public InstallationEntryBuilder toBuilder() {
        InstallationEntryBuilder builder = new InstallationEntryBuilder();
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.registrationStatus = this.registrationStatus;
        builder.authToken = this.authToken;
        builder.refreshToken = this.refreshToken;
        builder.expiresInSecs = this.expiresInSecs;
        builder.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
        builder.fisError = this.fisError;
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedInstallationEntry)) {
            return false;
        }
        PersistedInstallationEntry persistedInstallationEntry = (PersistedInstallationEntry) obj;
        String id = this.firebaseInstallationId;
        // Each string field is compared null-safely: two nulls match, and a null never matches a
        // non-null value.
        if (id != null ? id.equals(persistedInstallationEntry.firebaseInstallationId) : persistedInstallationEntry.firebaseInstallationId == null) {
            if (this.registrationStatus.equals(persistedInstallationEntry.registrationStatus)) {
                String token = this.authToken;
                if (token != null ? token.equals(persistedInstallationEntry.authToken) : persistedInstallationEntry.authToken == null) {
                    String refresh = this.refreshToken;
                    if (refresh != null ? refresh.equals(persistedInstallationEntry.refreshToken) : persistedInstallationEntry.refreshToken == null) {
                        // Both times must match exactly, with no tolerance.
                        if (this.expiresInSecs == persistedInstallationEntry.expiresInSecs && this.tokenCreationEpochInSecs == persistedInstallationEntry.tokenCreationEpochInSecs) {
                            String error = this.fisError;
                            String otherError = persistedInstallationEntry.fisError;
                            // Reached only when every earlier field matched, and the error text is
                            // the last field compared.
                            if (error == null) {
                                if (otherError == null) {
                                    return true;
                                }
                            } else if (error.equals(otherError)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String id = this.firebaseInstallationId;
        int errorHash = 0;
        // Each field's hash is XORed into the running value, which is then multiplied by 1000003,
        // with the first step seeded by XOR with 1000003. Null strings count as 0.
        int hashCode = (((((((id == null ? 0 : id.hashCode()) ^ 1000003) * 1000003) ^ this.registrationStatus.hashCode()) * 1000003) ^ (this.authToken == null ? 0 : this.authToken.hashCode())) * 1000003) ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode());
        long expires = this.expiresInSecs;
        // Folds the 64-bit value into 32 bits by XORing its halves, e.g. 3600 has a high half of 0
        // and stays 3600.
        int partial = (hashCode * 1000003) ^ ((int) (expires ^ (expires >>> 32)));
        long created = this.tokenCreationEpochInSecs;
        // Same folding for the creation time, so equal entries always give equal hashes.
        int combined = (partial * 1000003) ^ ((int) ((created >>> 32) ^ created));
        String error = this.fisError;
        if (error != null) {
            errorHash = error.hashCode();
        }
        // The error text is mixed in last, and a null error contributes 0.
        return (combined * 1000003) ^ errorHash;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order that equals compares them.
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", registrationStatus=");
        sb.append(this.registrationStatus);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append(this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append(this.tokenCreationEpochInSecs);
        sb.append(", fisError=");
        return NumberFormatter.appendAll(sb, this.fisError, "}");
    }

    static {
        InstallationEntryBuilder builder = new InstallationEntryBuilder(10);
        builder.tokenCreationEpochInSecs = 0L;
        // ATTEMPT_MIGRATION with zero lifetime and creation time; the built entry is not stored.
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.build();
    }
}
