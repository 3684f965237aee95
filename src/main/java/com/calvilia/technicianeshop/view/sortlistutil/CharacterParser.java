package com.calvilia.technicianeshop.view.sortlistutil;

import java.nio.charset.Charset;

/**
 * Chinese text to pinyin initials, for the A-Z lists: "宝马" gives "bm". The first level of
 * GB2312 orders its characters by pinyin, so a character's code there gives its initial; letters
 * and digits are kept in lower case, and other characters are kept as they are.
 */
public class CharacterParser {

    // Start of each initial's run in GB2312 level 1 (section * 100 + position), and its end.
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    // Second-level characters (not in pinyin order) that start common car brands
    private static final String EXTRA_CHARS = "讴骐岚";
    private static final String EXTRA_LETTERS = "oql";

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static CharacterParser characterParser;

    public static CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /** Pinyin initials of the whole text. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 128) {
                buffer.append(Character.toLowerCase(c));
            } else {
                buffer.append(initial(c));
            }
        }
        return buffer.toString();
    }

    private static char initial(char c) {
        int extra = EXTRA_CHARS.indexOf(c);
        if (extra >= 0) {
            return EXTRA_LETTERS.charAt(extra);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return c;
    }
}
