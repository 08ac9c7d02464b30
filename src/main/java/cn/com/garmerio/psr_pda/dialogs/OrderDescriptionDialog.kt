/*
 * Shows a modal overlay that lists descriptions in a flex-wrapped list and passes the selected
 * ones back through onConfirm. The overlay starts hidden. setDescriptionAdapter must run before
 * the confirm button is tapped, because confirming reads the lateinit adapter. show() fades in the
 * mask and zooms in the box, and every close path (mask, cancel, confirm) goes through dismiss(),
 * which reverses those animations and removes the mask later.
 */
package cn.com.garmerio.psr_pda.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.adapters.OrderDescriptionAdapter
import cn.com.garmerio.psr_pda.data.Description
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderDescriptionDialog(
    val context: Context,
    viewGroup: ViewGroup,
    val onConfirm: (List<Description>) -> Unit
) {

    /**
     * With a non-null parent, inflate attaches the layout to viewGroup and returns viewGroup
     * itself, so view is that parent and the lookups below search all of it.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_order_description, viewGroup)

    private val mask: FrameLayout = view.findViewById(R.id.foodQuantityDialogMask)
    private val box: LinearLayout = view.findViewById(R.id.foodQuantityDialogBox)
    private val btnConfirm: TextView = view.findViewById(R.id.tvFoodQuantityBtnConfirm)
    private val btnCancel: TextView = view.findViewById(R.id.tvFoodQuantityBtnCancel)
    private val rvDescription: RecyclerView = view.findViewById(R.id.rvDescription)
    private lateinit var descriptionAdapter: OrderDescriptionAdapter

    private val mainScope = MainScope()
    private var hideJob: Job? = null

    init {
        // Tapping the mask or cancel closes without calling onConfirm, so the current selection is
        // not reported.
        mask.setOnClickListener { dismiss() }
        btnCancel.setOnClickListener { dismiss() }
        btnConfirm.setOnClickListener {
            // onConfirm runs synchronously with the adapter's selection before the close animation
            // starts.
            onConfirm(descriptionAdapter.getSelectedDescriptions())
            dismiss()
        }
        // The overlay stays out of layout until show() is called.
        mask.visibility = View.GONE
    }

    fun setDescriptionAdapter(descriptionAdapter: OrderDescriptionAdapter) {
        this.descriptionAdapter = descriptionAdapter
        // FlexboxLayoutManager wraps items onto new rows as width runs out, instead of stacking
        // them in one column.
        rvDescription.layoutManager = FlexboxLayoutManager(context)
        rvDescription.adapter = descriptionAdapter
    }

    private fun dismiss() {
        val zoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        box.animation = zoomOutAnim
        mask.animation = fadeOutAnim

        // INVISIBLE keeps the mask's space while the fade-out plays, and the timed step below then
        // takes it out.
        mask.visibility = View.INVISIBLE
        // remove the mask from layout once the closing animation has run, unless show cancels it
        hideJob = mainScope.launch {
            delay(400L)
            mask.visibility = View.GONE
        }
    }

    fun show() {
        hideJob?.cancel()
        mask.visibility = View.VISIBLE
        val zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        box.animation = zoomInAnim
        mask.animation = fadeInAnim
    }
}
