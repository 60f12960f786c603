package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 for stored URL lists, so the stored text never starts with "http".
 */
public class UrlCodec {

    /**
     * Standard Base64 of the UTF-8 bytes; decode(encode(s)) gives s back.
     */
    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Text that is not valid Base64 throws IllegalArgumentException.
     */
    public static String decode(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

}
