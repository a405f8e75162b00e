/*
 * Shows one downloadable ChargeFile with its download state, and routes taps to download, open or
 * cancel callbacks depending on that state. The Factory inflates item_charge_file and passes in
 * three callbacks. The constructor installs two click listeners that read the Item bound at tap
 * time. bind stores the Item and sets the progress circle, icon and error text according to the
 * DownloadState subtype. Item is an immutable pair of file and state, so a state change arrives as
 * a new Item and a new bind.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hmomeni.progresscircula.ProgressCircula;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.download.InvoiceDownloadManager;
import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;
import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.ChargeFile;

public final class FileListViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory();

    /**
     * Written only by bind and read by both click listeners when a tap arrives.
     */
    private Item fileListItem;

    private FileListViewHolder(View itemView,
                               Function1<? super Item, Unit> onDownloadClickListener,
                               Function1<? super Item, Unit> onOpenFileClickListener,
                               Function1<? super Item, Unit> onCancelClickListener) {
        super(itemView);
        // A row tap starts a download when the state is Idle or Failed and opens the file on
        // Success. Loading and Downloading are ignored here, so a row tap cannot start a second
        // download.
        itemView.setOnClickListener(view -> {
            InvoiceDownloadManager.DownloadState downloadStatus = fileListItem.getDownloadStatus();
            if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Idle
                    || downloadStatus instanceof InvoiceDownloadManager.DownloadState.Failed) {
                onDownloadClickListener.invoke(fileListItem);
            } else if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Success) {
                onOpenFileClickListener.invoke(fileListItem);
            }
        });
        ((ProgressCircula) itemView.findViewById(ResourceIds.prbar_invoice)).setOnClickListener(view -> {
            InvoiceDownloadManager.DownloadState downloadStatus = fileListItem.getDownloadStatus();
            if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Downloading
                    || downloadStatus instanceof InvoiceDownloadManager.DownloadState.Loading) {
                onCancelClickListener.invoke(fileListItem);
            }
        });
    }

    public final void bind(Item fileListItem) {
        this.fileListItem = fileListItem;
        ((TextView) itemView.findViewById(ResourceIds.tv_invoice_title)).setText(fileListItem.getData().getTitle());

        // Every handled branch sets the progress visibility and the icon, because a recycled view
        // keeps whatever its previous Item left there.
        InvoiceDownloadManager.DownloadState downloadStatus = fileListItem.getDownloadStatus();
        if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Idle) {
            ProgressCircula progressBar = (ProgressCircula) itemView.findViewById(ResourceIds.prbar_invoice);
            ViewExtensionsKt.setVisible(progressBar, false);
            ((ImageView) itemView.findViewById(ResourceIds.iv_invoice_icon)).setImageResource(R.drawable.ic_baseline_arrow_downward_24);
        } else if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Loading) {
            ProgressCircula progressBar = (ProgressCircula) itemView.findViewById(ResourceIds.prbar_invoice);
            // Loading shows a fixed 5, the same floor the Downloading branch applies, together
            // with the close icon that signals cancel.
            progressBar.setProgress(5);
            ViewExtensionsKt.setVisible(progressBar, true);
            ((ImageView) itemView.findViewById(ResourceIds.iv_invoice_icon)).setImageResource(R.drawable.ic_close_black_24dp);
        } else if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Downloading) {
            ProgressCircula progressBar = (ProgressCircula) itemView.findViewById(ResourceIds.prbar_invoice);
            // The cast matches the instanceof check above. For example, a reported 2 is drawn as 5
            // and a reported 40 as 40.
            int progress = ((InvoiceDownloadManager.DownloadState.Downloading) fileListItem.getDownloadStatus()).getProgress();
            // Progress never drops below 5
            progressBar.setProgress(progress >= 5 ? progress : 5);
            ViewExtensionsKt.setVisible(progressBar, true);
            ((ImageView) itemView.findViewById(ResourceIds.iv_invoice_icon)).setImageResource(R.drawable.ic_close_black_24dp);
        } else if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Success) {
            ProgressCircula progressBar = (ProgressCircula) itemView.findViewById(ResourceIds.prbar_invoice);
            ViewExtensionsKt.setVisible(progressBar, false);
            // HISTORY_INVOICE files get the invoice icon; every other type gets the generic file
            // icon.
            ChargeFile.ChargeFileType type = fileListItem.getData().getType();
            ((ImageView) itemView.findViewById(ResourceIds.iv_invoice_icon)).setImageResource(
                    type == ChargeFile.ChargeFileType.HISTORY_INVOICE
                            ? R.drawable.ic_invoice_32dp
                            : R.drawable.ic_insert_drive_file_24);
        } else {
            // Failed hides progress, shows the download arrow again (a row tap then retries), and
            // reveals the error text. The return skips the shared code below that hides the error.
            // A state outside the five listed also returns here and leaves the views unchanged.
            if (downloadStatus instanceof InvoiceDownloadManager.DownloadState.Failed) {
                ProgressCircula progressBar = (ProgressCircula) itemView.findViewById(ResourceIds.prbar_invoice);
                ViewExtensionsKt.setVisible(progressBar, false);
                ((ImageView) itemView.findViewById(ResourceIds.iv_invoice_icon)).setImageResource(R.drawable.ic_baseline_arrow_downward_24);
                TextView errorView = (TextView) itemView.findViewById(ResourceIds.tv_invoice_error);
                ViewExtensionsKt.setVisible(errorView, true);
            }
            return;
        }
        // Reached by Idle, Loading, Downloading and Success. Each of them clears an error left
        // visible by an earlier Failed bind of this recycled view.
        TextView errorView = (TextView) itemView.findViewById(ResourceIds.tv_invoice_error);
        ViewExtensionsKt.setVisible(errorView, false);
    }

    /**
     * Two Items are equal only when both the file and its status are equal.
     */
    public static final class Item {
        private final ChargeFile data;
        private final InvoiceDownloadManager.DownloadState downloadStatus;

        public Item(ChargeFile data, InvoiceDownloadManager.DownloadState downloadStatus) {
            this.data = data;
            this.downloadStatus = downloadStatus;
        }

        public final ChargeFile getData() {
            return data;
        }

        public final InvoiceDownloadManager.DownloadState getDownloadStatus() {
            return downloadStatus;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Item)) {
                return false;
            }
            Item item = (Item) other;
            if (!Objects.equals(data, item.data)) {
                return false;
            }
            if (!Objects.equals(downloadStatus, item.downloadStatus)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // equals compares fields with Objects.equals, which allows null, but this calls
            // hashCode on both fields directly. Both must therefore be non-null wherever an Item
            // is hashed.
            return data.hashCode() * 31 + downloadStatus.hashCode();
        }

        @Override
        public String toString() {
            return "Item(data=" + data + ", downloadStatus=" + downloadStatus + ")";
        }
    }

    public static final class Factory {

        private Factory() {
        }

        public final FileListViewHolder create(ViewGroup parent,
                                               Function1<? super Item, Unit> onDownloadClickListener,
                                               Function1<? super Item, Unit> onOpenFileClickListener,
                                               Function1<? super Item, Unit> onCancelClickListener) {
            // The three callbacks pass to the private constructor in the same order: download,
            // open, cancel.
            return new FileListViewHolder(
                ViewExtensionsKt.inflateView(parent, R.layout.item_charge_file, false),
                onDownloadClickListener,
                onOpenFileClickListener,
                onCancelClickListener);
        }

    }

}
