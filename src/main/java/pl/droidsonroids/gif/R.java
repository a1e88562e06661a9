package pl.droidsonroids.gif;

public final class R {
  /**
   * These IDs must match the entries listed in the styleable arrays.
   */
  public static final class attr {
    public static final int gifSource = 0x7f010067;
    public static final int isOpaque = 0x7f010068;
    public static final int freezesAnimation = 0x7f010069;
  }

  public static final class styleable {
    /**
     * Index constants below are positions in this array, not attribute IDs.
     */
    public static final int[] GifTextureView = { 0x7f010067, 0x7f010068 };
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    
    public static final int[] GifView = { 0x7f010069, 0x7f01006a, 0x7f01006b };
    public static final int GifView_freezesAnimation = 0;
  }
}
