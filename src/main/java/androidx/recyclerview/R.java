package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static int fastScrollEnabled = 2130903511;
    public static int fastScrollHorizontalThumbDrawable = 2130903512;
    public static int fastScrollHorizontalTrackDrawable = 2130903513;
    public static int fastScrollVerticalThumbDrawable = 2130903514;
    public static int fastScrollVerticalTrackDrawable = 2130903515;
    public static int layoutManager = 2130903670;
    public static int recyclerViewStyle = 2130903978;
    public static int reverseLayout = 2130903984;
    public static int spanCount = 2130904062;
    public static int stackFromEnd = 2130904073;

    private attr() {}
  }

  public static final class dimen {
    public static int fastscroll_default_thickness = 2131099793;
    public static int fastscroll_margin = 2131099794;
    public static int fastscroll_minimum_range = 2131099795;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131099814;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131099815;
    public static int item_touch_helper_swipe_escape_velocity = 2131099816;

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 2131296554;

    private id() {}
  }

  public static final class styleable {
    /** <p>This symbol is the offset where the {@link android.R.attr#orientation}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_android_orientation = 0;
    /** <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_android_clipToPadding = 1;
    /** <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_android_descendantFocusability = 2;
    /** This symbol is the offset where the {@link #fastScrollEnabled}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_fastScrollEnabled = 3;
    /** This symbol is the offset where the {@link #fastScrollHorizontalThumbDrawable}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    /** This symbol is the offset where the {@link #fastScrollHorizontalTrackDrawable}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    /** This symbol is the offset where the {@link #fastScrollVerticalThumbDrawable}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    /** This symbol is the offset where the {@link #fastScrollVerticalTrackDrawable}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    /** This symbol is the offset where the {@link #layoutManager}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_layoutManager = 8;
    /** This symbol is the offset where the {@link #reverseLayout}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_reverseLayout = 9;
    /** This symbol is the offset where the {@link #spanCount}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_spanCount = 10;
    /** This symbol is the offset where the {@link #stackFromEnd}
  attribute's value can be found in the {@link #RecyclerView} array.
  */
    public static int RecyclerView_stackFromEnd = 11;
    /** Attributes that can be used with a RecyclerView.
    @see #RecyclerView_android_orientation
    @see #RecyclerView_android_clipToPadding
    @see #RecyclerView_android_descendantFocusability
    @see #RecyclerView_fastScrollEnabled
    @see #RecyclerView_fastScrollHorizontalThumbDrawable
    @see #RecyclerView_fastScrollHorizontalTrackDrawable
    @see #RecyclerView_fastScrollVerticalThumbDrawable
    @see #RecyclerView_fastScrollVerticalTrackDrawable
    @see #RecyclerView_layoutManager
    @see #RecyclerView_reverseLayout
    @see #RecyclerView_spanCount
    @see #RecyclerView_stackFromEnd
     */
    public static int[] RecyclerView = {
            16842948, 16842987, 16842993, 2130903511,
            2130903512, 2130903513, 2130903514, 2130903515,
            2130903670, 2130903984, 2130904062, 2130904073
    };

    private styleable() {}
  }
}
