/*
 * Keeps a fixed table that maps bracketed emoji codes to drawable resources. load() fills it
 * lazily, and every lookup calls load() first. Because the table is a LinkedHashMap, codes()
 * returns the codes in the order they were put.
 */
package app.emoji;

import com.lanredex.club.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The app's emoji: each is written in text as a code in brackets ("[smile]") and drawn from its
 * picture. load() builds the table (once; later calls keep it).
 */
public class EmojiPatterns {

    /** A bracketed code: what may stand for an emoji in a text. */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[A-Za-z0-9_]{1,16}\\]");

    /**
     * Empty until the first load(). After that it holds the eight entries below and is never
     * changed again.
     */
    private static final Map<String, Integer> EMOJI = new LinkedHashMap<>();

    public static synchronized void load() {
        // A non-empty map means load() already ran, so later calls return at once and never put
        // entries twice.
        if (!EMOJI.isEmpty()) {
            return;
        }
        EMOJI.put("[smile]", R.drawable.emoji_smile);
        EMOJI.put("[laugh]", R.drawable.emoji_laugh);
        EMOJI.put("[cry]", R.drawable.emoji_cry);
        EMOJI.put("[angry]", R.drawable.emoji_angry);
        EMOJI.put("[love]", R.drawable.emoji_love);
        EMOJI.put("[cool]", R.drawable.emoji_cool);
        EMOJI.put("[wow]", R.drawable.emoji_wow);
        EMOJI.put("[sleep]", R.drawable.emoji_sleep);
    }

    /** The picture of an emoji code, or 0 for a code that is no emoji. */
    public static int drawableOf(String code) {
        load();
        Integer res = EMOJI.get(code);
        // A code that matches EMOJI_PATTERN but is not in the table, such as "[abc]", gives null
        // here and so returns 0.
        return res == null ? 0 : res;
    }

    /** Every emoji code, in the order a picker shows them. */
    public static List<String> codes() {
        load();
        // The key set is copied into a new list before it is wrapped, so callers get a read-only
        // snapshot.
        return Collections.unmodifiableList(new ArrayList<>(EMOJI.keySet()));
    }
}
