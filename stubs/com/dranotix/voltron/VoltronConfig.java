package com.dranotix.voltron;

/** Stand-in for Voltron's settings: whether it logs. */
public class VoltronConfig {
    public final boolean loggingEnabled;

    VoltronConfig(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public static class Builder {
        private boolean loggingEnabled;

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public VoltronConfig build() {
            return new VoltronConfig(loggingEnabled);
        }
    }
}
