/*
 * Holds the one character set, UTF-8, used to encode request bodies.
 */
package app.install;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character set of the install server's requests and answers. */
public class Codec {
    public static final Charset charset = StandardCharsets.UTF_8;
}
