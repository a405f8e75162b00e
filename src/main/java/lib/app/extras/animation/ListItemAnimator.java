package lib.app.extras.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import adapterkit.view.ActionHandler;

/**
 * Item animator for chat rows: a row that handles the add animation itself (an ActionHandler
 * answering onAddAnimationStart) is shown without the default fade.
 */
public class ListItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof ActionHandler
                && ((ActionHandler) holder.itemView).onAddAnimationStart(ActionHandler.Action.ADD)) {
            ((ActionHandler) holder.itemView).onAddAnimationEnd(ActionHandler.Action.ADD, holder.getAdapterPosition());
            dispatchAddFinished(holder);
            return false;
        }
        return super.animateAdd(holder);
    }
}
