package pl.droidsonroids.gif;

/**
 * These IDs must match the entries listed in the R$styleable arrays.
 */
public final class R$attr {
  public static final int gifSource = 0x7f010067;
  public static final int isOpaque = 0x7f010068;
  public static final int freezesAnimation = 0x7f010069;
}
