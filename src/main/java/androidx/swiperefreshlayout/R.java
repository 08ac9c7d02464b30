package androidx.swiperefreshlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int swipeRefreshLayoutProgressSpinnerBackgroundColor = 2130904111;

    private attr() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a SwipeRefreshLayout.
    @see #SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor
     */
    public static int[] SwipeRefreshLayout={
            2130904111
    };
    /**
     * Offset of the swipeRefreshLayoutProgressSpinnerBackgroundColor attribute in {@link #SwipeRefreshLayout}.
     */
    public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor;

    private styleable() {}
  }
}
