package app.install;

public class ServerConfig {
    public static final String[] DOMAINS = new String[]{
            "openinstall.io",
            "deepinstall.com"
    };

    public static int attempts = 0;
}
