// Stand-in for Emojicon 1.3.1 (com.rockerhieu.emojicon), whose fragments need the old support library.
package com.rockerhieu.emojicon.emoji;

/** One emoji: the text it inserts. */
public class Emojicon {

    private final String mEmoji;

    private Emojicon(String emoji) {
        mEmoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return mEmoji;
    }
}
