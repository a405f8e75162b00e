/*
 * Shows the items of the profile screen in a RecyclerView. When lists are submitted, ListAdapter
 * compares them with DiffCallback. getItemViewType maps each ProfileItem subtype to an int
 * constant, and onCreateViewHolder builds the matching holder from that int. onBindViewHolder then
 * casts the holder back and fills it from the item. These three methods and DiffCallback must
 * cover the same five subtypes, so adding a subtype means adding a constant and a branch in each
 * of them. Link and button holders get the listener passed to the constructor, and header holders
 * get a no-op listener.
 */
package ru.telralor.uivm.profile;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtensionsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.uivm.viewholder.ChargeDividerViewHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.ProfileLinkViewHolder;
import ru.telralor.uivm.viewholder.SuggestHeaderViewHolder;
import ru.telralor.uivm.viewholder.TextButtonViewHolder;

public final class ProfileAdapter
    extends ListAdapter<ProfileItem, RecyclerView.ViewHolder> {

    /**
     * Set once in the constructor and given to every link and button holder as it is created.
     */
    private final Function1<String, Unit> itemClickListener;

    @SuppressWarnings("unchecked")
    public ProfileAdapter(@NotNull Function1<? super String, Unit> onItemClickListener) {
        super(new DiffCallback());
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        // The unchecked cast is sound at runtime because generics are erased, and a function that
        // accepts any supertype of String also accepts a String.
        itemClickListener = (Function1<String, Unit>) onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        ProfileItem item = getItem(position);
        int type;
        // Any item that is none of the five subtypes throws NoWhenBranchMatchedException, so a new
        // subtype has to be added here first.
        if (item instanceof ProfileItem.Header) {
            type = HEADER_VIEW_TYPE;
        } else if (item instanceof ProfileItem.Button2) {
            type = BUTTON_VIEW_TYPE;
        } else if (item instanceof ProfileItem.Divider) {
            type = DIVIDER_VIEW_TYPE;
        } else if (item instanceof ProfileItem.Link) {
            type = LINK_VIEW_TYPE;
        } else if (item instanceof ProfileItem.PlaceHolder) {
            type = PLACEHOLDER_VIEW_TYPE;
        } else throw new NoWhenBranchMatchedException();
        return type;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ProfileItem item = getItem(position);
        // Each cast depends on getItemViewType and onCreateViewHolder pairing this subtype with
        // this holder class. A mismatch throws ClassCastException.
        if (item instanceof ProfileItem.Button2) {
            TextButtonViewHolder viewHolder = (TextButtonViewHolder) holder;
            ProfileItem.Button2 t = (ProfileItem.Button2) item;
            viewHolder.bind(t.getText(), t.getTag());
        } else if (item instanceof ProfileItem.Header) {
            SuggestHeaderViewHolder viewHolder = (SuggestHeaderViewHolder) holder;
            // A header binds only its text, and the two other bind arguments are always null here.
            viewHolder.bind(((ProfileItem.Header) item).getText(), null, null);
        } else if (item instanceof ProfileItem.Link) {
            ProfileLinkViewHolder viewHolder = (ProfileLinkViewHolder) holder;
            ProfileItem.Link t = (ProfileItem.Link) item;
            viewHolder.bind(t.getIconRes(), t.getTitle(), t.getDescription(), t.getTag());
        } else if (item instanceof ProfileItem.Divider) {
            // Разделителю нечего привязывать.
        } else if (item instanceof ProfileItem.PlaceHolder) {
            // Заполнителю нечего привязывать.
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW_TYPE: {
                // Headers get the no-op listener, so the click listener is used only by link and
                // button rows.
                holder = SuggestHeaderViewHolder.factory.create(parent, NoOpItemClickListener.INSTANCE);
                break;
            }
            case LINK_VIEW_TYPE: {
                holder = ProfileLinkViewHolder.factory.create(parent, itemClickListener);
                break;
            }
            case BUTTON_VIEW_TYPE: {
                holder = TextButtonViewHolder.factory.create(parent, itemClickListener);
                break;
            }
            case DIVIDER_VIEW_TYPE: {
                holder = ChargeDividerViewHolder.factory.create(parent);
                break;
            }
            case PLACEHOLDER_VIEW_TYPE: {
                // The placeholder takes the parent's full width, and its other size is 20 passed
                // through scaleToDensity with the parent's Resources.
                holder = PlaceholderViewHolder.Factory.create(
                        parent, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewExtensionsKt.scaleToDensity(20, parent.getResources()));
                break;
            }
            default:
                // Reached only for an int that getItemViewType never returns, because it maps
                // every item to one of the five constants.
                throw new RuntimeException("unknown view type");

        }
        return holder;
    }

    /**
     * Сравнение двух элементов списка. Позволяет определить, одинаковые айтемы
     * или нет.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<ProfileItem> {

        /**
         * Decides identity per subtype: headers by text, buttons and links by tag, and dividers
         * and placeholders by id. Items of different subtypes never match. For example, two
         * headers with text "A" count as the same row even if other fields changed, and
         * areContentsTheSame then decides whether to rebind it.
         */
        @Override
        public boolean areItemsTheSame(
                @NotNull ProfileItem oldItem, @NotNull ProfileItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            String oldKey;
            String newKey;

            if (oldItem instanceof ProfileItem.Header &&
                    newItem instanceof ProfileItem.Header) {
                oldKey = ((ProfileItem.Header) oldItem).getText();
                newKey = ((ProfileItem.Header) newItem).getText();
            } else if (oldItem instanceof ProfileItem.Button2 &&
                    newItem instanceof ProfileItem.Button2) {
                oldKey = ((ProfileItem.Button2) oldItem).getTag();
                newKey = ((ProfileItem.Button2) newItem).getTag();
            } else if (oldItem instanceof ProfileItem.Link &&
                    newItem instanceof ProfileItem.Link) {
                oldKey = ((ProfileItem.Link) oldItem).getTag();
                newKey = ((ProfileItem.Link) newItem).getTag();
            } else if (oldItem instanceof ProfileItem.Divider && newItem instanceof ProfileItem.Divider) {
                // Divider and placeholder ids are compared with ==, while the string keys below go
                // through Intrinsics.areEqual, which also treats two nulls as equal.
                return ((ProfileItem.Divider) oldItem).getId() == ((ProfileItem.Divider) newItem).getId();
            } else if (oldItem instanceof ProfileItem.PlaceHolder && newItem instanceof ProfileItem.PlaceHolder) {
                return ((ProfileItem.PlaceHolder) oldItem).getId() == ((ProfileItem.PlaceHolder) newItem).getId();

            } else return false;
            // This line is reached only by the header, button and link branches, which fill both
            // keys.
            return Intrinsics.areEqual(oldKey, newKey);
        }

        /**
         * Called only after areItemsTheSame returned true. Headers, buttons and links compare with
         * their own equals, so any changed field triggers a rebind.
         */
        @Override
        public boolean areContentsTheSame(@NotNull ProfileItem oldItem, @NotNull ProfileItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            if (oldItem instanceof ProfileItem.Header && newItem instanceof ProfileItem.Header) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof ProfileItem.Button2 && newItem instanceof ProfileItem.Button2) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof ProfileItem.Link && newItem instanceof ProfileItem.Link) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof ProfileItem.Divider && newItem instanceof ProfileItem.Divider) {
                // Matching dividers and placeholders are always treated as unchanged, which fits
                // onBindViewHolder binding nothing for them.
                return true;
            } else if (oldItem instanceof ProfileItem.PlaceHolder && newItem instanceof ProfileItem.PlaceHolder) {
                return true;
            } else return false;
        }
    }

    /**
     * The values only need to be distinct from each other, because they are used solely inside
     * this adapter to route between getItemViewType and onCreateViewHolder.
     */
    private static final int HEADER_VIEW_TYPE = 1;
    private static final int BUTTON_VIEW_TYPE = 2;
    private static final int DIVIDER_VIEW_TYPE = 3;
    private static final int LINK_VIEW_TYPE = 4;
    private static final int PLACEHOLDER_VIEW_TYPE = 5;

}
