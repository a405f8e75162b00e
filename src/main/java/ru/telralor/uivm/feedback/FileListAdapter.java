/*
 * Shows up to three feedback attachments in a RecyclerView, followed by an add-file cell while
 * there is room. The FileState list passed in is the adapter's own backing store, and replaceFiles
 * refills it in place. getItemCount and getItemViewType derive the layout from the list size.
 * onCreateViewHolder builds an attachment holder or an add-file holder from that view type. The
 * holders receive the four callbacks, so clicks go straight to the caller without passing through
 * the adapter.
 */
package ru.telralor.uivm.feedback;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;
import ru.telralor.uivm.viewholder.AddFileViewHolder;
import ru.telralor.uivm.viewholder.AttachmentViewHolder;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Function0<Unit> addFileAction;
    private final Function1<Uri, Unit> deleteFileAction;
    private final Function1<Uri, Unit> openFileAction;
    private final Function1<Uri, Unit> retryUploadFileAction;
    private final List<FileState> items;

    // At most three files; the add-file item is shown while fewer are attached
    @Override
    public int getItemCount() {
        // Example: 2 files give 3 items with the add cell last; 3 or more files give exactly 3
        // items and no add cell.
        return this.items.size() < 3 ? this.items.size() + 1 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is an attachment and type 2 is the add cell. position equals items.size() only on
        // the extra trailing cell, which exists only while fewer than three files are attached.
        return (this.items.size() >= 3 || position != this.items.size()) ? 1 : 2;
    }

    /**
     * The casts drop the wildcard so the callbacks can be stored as Function1<Uri, Unit>. They are
     * only handed on to AttachmentViewHolder.
     */
    @SuppressWarnings("unchecked")
    public FileListAdapter(Function0<Unit> addFileAction, Function1<? super Uri, Unit> deleteFileAction, Function1<? super Uri, Unit> openFileAction, Function1<? super Uri, Unit> retryUploadFileAction, List<FileState> items) {
        super();
        this.addFileAction = addFileAction;
        this.deleteFileAction = (Function1<Uri, Unit>) deleteFileAction;
        this.openFileAction = (Function1<Uri, Unit>) openFileAction;
        this.retryUploadFileAction = (Function1<Uri, Unit>) retryUploadFileAction;
        this.items = items;
    }

    public FileListAdapter(Function0<Unit> addFileAction, Function1<? super Uri, Unit> deleteFileAction, Function1<? super Uri, Unit> openFileAction, Function1<? super Uri, Unit> retryUploadFileAction) {
        this(addFileAction, deleteFileAction, openFileAction, retryUploadFileAction, new ArrayList<>());
    }

    /**
     * Clears and refills the same list object given to the constructor, so the caller's list
     * changes too.
     */
    public final void replaceFiles(List<? extends FileState> files) {
        this.items.clear();
        this.items.addAll(files);
        // A full refresh is needed because the add cell can appear or vanish as the count crosses
        // three.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions below items.size() get attachment holders, so get(position) stays in
        // range.
        if (holder instanceof AttachmentViewHolder) {
            ((AttachmentViewHolder) holder).bind((FileState) this.items.get(position));
        }
        if (holder instanceof AddFileViewHolder) {
            ((AddFileViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 falls through to the add-file layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_file, parent, false);
            return new AttachmentViewHolder(view, this.deleteFileAction, this.openFileAction, this.retryUploadFileAction);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_feedback_file, parent, false);
        return new AddFileViewHolder(view, this.addFileAction);
    }
}
