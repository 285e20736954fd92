package app.model;

public final class TaggedString {

    /** Selects how {@link #toString()} renders this value. */
    public final int kind;

    /** The wrapped text, returned by {@link #toString()} when kind is 1. */
    public final String original;

    /**
     * The constructor stores the text unchanged whatever kind is given.
     */
    public TaggedString(String original, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.original = original;
                break;
            default:
                this.original = original;
                break;
        }
    }

    @Override
    public String toString() {
        // Only kind 1 yields the wrapped text; any other kind falls back to Object's identity
        // string.
        switch (kind) {
            case 1:
                return original;
            default:
                return super.toString();
        }
    }
}
