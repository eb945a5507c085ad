package app.installations.local;

/**
 * Stand-in for the Firebase persisted installation entry (Firebase is not served): only the
 * members the default branch of app.hints.DispatchRunnable touches.
 */
public class InstallationEntry {

    public int registrationStatus;
    public String fid;

    public static class Builder {

        public String fid;
        public int registrationStatus;

        /**
         * Copies only fid and status; Firebase's entry also carries auth and refresh tokens.
         */
        public Builder(InstallationEntry entry) {
            this.fid = entry.fid;
            this.registrationStatus = entry.registrationStatus;
        }

        public void setRegistrationStatus(int status) {
            this.registrationStatus = status;
        }

        public InstallationEntry build() {
            InstallationEntry entry = new InstallationEntry();
            entry.fid = fid;
            entry.registrationStatus = registrationStatus;
            return entry;
        }
    }
}
