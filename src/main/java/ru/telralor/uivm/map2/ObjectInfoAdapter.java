/*
 * Lists object previews, each showing the object's name and category name, with a separator under
 * every row except the last. Clicking a row passes that object's id to the listener given to the
 * adapter, which onCreateViewHolder hands to each holder.
 */
package ru.telralor.uivm.map2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.ObjectPrevInfo;

public final class ObjectInfoAdapter extends RecyclerView.Adapter<ObjectInfoAdapter.ObjectInfoViewHolder> {

    private final List<ObjectPrevInfo> objects;
    private final Function1<Integer, Unit> onItemClick;


    /**
     * Declared as an inner class so bind can read the adapter's objects list.
     */
    public final class ObjectInfoViewHolder extends RecyclerView.ViewHolder {

        private final Function1<Integer, Unit> listener;

        public ObjectInfoViewHolder(View itemView, Function1<? super Integer, Unit> listener) {
            super(itemView);
            this.listener = (Function1<Integer, Unit>) listener;
        }

        public void bind(ObjectPrevInfo info) {
            // Set again on every bind, so a recycled row reports the id of the item it now shows.
            itemView.setOnClickListener(view -> ObjectInfoViewHolder.this.listener.invoke(info.getObjectId()));

            ((TextView) itemView.findViewById(R.id.tv_object_name)).setText(info.getName());
            ((TextView) itemView.findViewById(R.id.tv_category_name)).setText(info.getCategoryName());
            // The last row is found by equals against the final list element, so any item equal to
            // it also hides its separator; with three distinct items only the third row hides it.
            itemView.findViewById(R.id.separator).setVisibility(
                    Objects.equals(info, objects.get(objects.size() - 1)) ? View.GONE : View.VISIBLE);
        }
    }

    public ObjectInfoAdapter(List<ObjectPrevInfo> items, Function1<? super Integer, Unit> listener) {
        this.objects = items;
        this.onItemClick = (Function1<Integer, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBindViewHolder(ObjectInfoViewHolder holder, int position) {
        ObjectPrevInfo item = objects.get(position);
        holder.bind(item);
    }

    @Override
    public ObjectInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_info, parent, false);
        return new ObjectInfoViewHolder(itemView, onItemClick);
    }

}
