package pl.droidsonroids.gif;

/**
 * Styleable attribute array and the indices of its entries.
 */
public final class GifAttributes {
    /**
     * The INDEX constants address entries by position, so reordering this array means updating
     * them.
     */
    public static final int[] ATTRIBUTES = {2130968864, 2130968999};
    public static final int FIRST_INDEX = 0;
    public static final int SECOND_INDEX = 1;
}
