package ru.telralor.app.presentation.view.impl.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.button.model.Button2
import app.chat.model2.Buttons
import app.chat.model2.MessagePage
import java.util.LinkedList
import adapterkit.view.ActionHandler
import adapterkit.view.ChatContract
import ru.telralor.app.R

/**
 * Отображение списка "инлайновых" кнопок. В зависимости от параметров первой кнопки
 * отображается вертикальным или горизонтальным списком
 */
class InlineButtonsGroupView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), ChatContract<Buttons>, ChatContract.Listener, ActionHandler {

    /**
     * Set only in setModel, so getModel, onEvent and the show-more click all fail with an
     * uninitialized-property error if they run before a model has been assigned.
     */
    private lateinit var buttonsModel: Buttons
    /**
     * Mirrors the child views added in setAsLinearLayout, including the show-more button, and is
     * cleared together with them on every rebuild.
     */
    private val inlineButtons = LinkedList<InlineButtonView>()
    /**
     * Must be set before any child button reports an event, because onEvent reads it without a
     * check.
     */
    private lateinit var listener: ChatContract.Listener

    private fun addButtons(buttons: List<Button2>) {
        buttons.forEach {
            val button = createButton(it)
            // In a horizontal row each button wraps its own content, while vertical stacks keep
            // the layout params taken from the inflated layout.
            if (orientation == HORIZONTAL) {
                button.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            addView(button)
            inlineButtons.add(button)
        }
    }
    override fun getModel(): Buttons {
        return buttonsModel
    }

    private fun isFirstRowZero(): Boolean {
        return try {
            // Only the first button's row counts. An empty list gives null and so false, and any
            // exception thrown while reading extras is also treated as false.
            buttonsModel.buttons.map { it.extras.row }.firstOrNull()?.let { it  == 0 } ?: false
        } catch (t: Throwable) {
            false
        }
    }

    // Единственная кнопка всегда отображается вертикально
    private fun isFirstColumnZero(): Boolean {
        return try {
            // Example: a list with one button whose column is 3 still returns true, so it is laid
            // out vertically.
            buttonsModel.buttons.size == 1 || buttonsModel.buttons.map { it.extras.column }.firstOrNull()?.let { it  == 0 } ?: false
        } catch (t: Throwable) {
            false
        }
    }

    override fun setModel(model: Buttons) {
        buttonsModel = model
        // The column check wins over the row check. If neither holds, the buttons are rebuilt in the
        // current orientation.
        if (isFirstColumnZero()) {
            setAsLinearLayout(VERTICAL)
        } else if (isFirstRowZero()) {
            setAsLinearLayout(HORIZONTAL)
        } else {
            // Neither check held, so the orientation the view already has is kept.
            setAsLinearLayout(orientation)
        }
    }

    private fun createButton(button: Button2): InlineButtonView {
        return (LayoutInflater.from(context).inflate(
            R.layout.view_button_inline,
            this,
            false
        ) as InlineButtonView).apply {
            setModel(button)
            // Each child reports back to this group, which forwards it to the outer listener in
            // onEvent.
            setListener(this@InlineButtonsGroupView)
        }
    }

    private fun createShowMoreButton(): InlineButtonView {
        return (LayoutInflater.from(context).inflate(
            R.layout.view_button_inline,
            this,
            false
        ) as InlineButtonView).apply {
            setOnClickListener {
                // The flag is stored on the model, so calling setModel again with the same model
                // shows every button without the show-more entry.
                buttonsModel.isShown = true
                setAsLinearLayout(VERTICAL)
            }
            text = context.getString(R.string.inline_show_more)
        }
    }

    private fun setAsLinearLayout(orientation: Int) {
        this.inlineButtons.clear()
        removeAllViews()
        this.orientation = orientation
        dividerDrawable = context.getDrawable(R.drawable.bg_inline_divider)
        showDividers = SHOW_DIVIDER_MIDDLE

        // Example: with 5 buttons in a vertical, not yet expanded group, the first 3 are shown
        // plus show-more, making 4 children. With exactly 4 buttons, all of them are shown.
        if (buttonsModel.buttons.size > 4 && orientation == VERTICAL && !buttonsModel.isShown) {
            addButtons(buttonsModel.buttons.subList(0, 3))
            val showMoreButton = createShowMoreButton()
            addView(showMoreButton)
            inlineButtons.add(showMoreButton)
        } else {
            addButtons(buttonsModel.buttons)
        }
        invalidate()
        requestLayout()

    }

    /**
     * Gives the two-argument signature used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    override fun setListener(listener: ChatContract.Listener) {
        this.listener = listener
    }

    override fun onEvent(action: Int, extra: Any?) {
        // The extra must be a non-null Button2, otherwise the cast throws. The button is paired
        // with the model's parent before it is passed on.
        listener.onAction(action, MessagePage(buttonsModel.parent, extra as Button2))
    }
}
