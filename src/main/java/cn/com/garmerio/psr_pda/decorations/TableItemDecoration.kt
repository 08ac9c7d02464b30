/*
 * Pads every grid item by space on all sides and doubles the outer edge for the first and last
 * rows, treating the list as rows of three.
 */
package cn.com.garmerio.psr_pda.decorations

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TableItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = space
        outRect.right = space
        outRect.top = space
        outRect.bottom = space
        if (parent.getChildAdapterPosition(view) < 3) {
            outRect.top = space * 2
        }
        // lastRowSize is the size of the last row, and 0 items left over means a full row of 3; for
        // example, 7 items gives 7 % 3 = 1, so only position 6 gets the doubled bottom.
        val remainder = parent.adapter!!.itemCount % 3
        var lastRowSize = 3
        when (remainder) {
            1 -> lastRowSize = 1
            2 -> lastRowSize = 2
        }
        if (parent.getChildAdapterPosition(view) > parent.adapter!!.itemCount - lastRowSize - 1) {
            outRect.bottom = space * 2
        }
    }
}
