// Stand-in for bizsocket's core.Configuration (bizsocket is not served): where the socket connects.
package bizsocket.core;

public class Configuration {
    private String host;
    private int port;

    protected Configuration() {
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public static class Builder {
        protected Configuration configuration;

        public Builder() {
            createEmptyConfiguration();
        }

        protected void createEmptyConfiguration() {
            configuration = new Configuration();
        }

        public Builder host(String host) {
            configuration.host = host;
            return this;
        }

        public Builder port(int port) {
            configuration.port = port;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
