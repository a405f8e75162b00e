/*
 * Shows one downloadable document as a list row with a file count, a size and one button whose
 * icon and action follow the download state. bind wraps the item's single file in a list and
 * builds a MultiFileDownloader that reports back through the ProgressView callbacks. It then picks
 * the open look or the download look from whether the file is already cached. Tapping the button
 * background cancels, opens or starts a download, depending on that downloader. While the row is
 * attached it listens on the default EventBus and re-checks the cache a second after each
 * SearchFilterState event.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.hmomeni.progresscircula.ProgressCircula;

import java.util.ArrayList;
import java.util.List;

import app.consultation.form.ScreenData;
import app.download.MultiFileDownloader;
import app.feedback.CountFormatter;
import app.map.event.SearchFilterState;
import app.mvp.view.ProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class DocumentsViewHolder extends BaseViewHolder implements ProgressView {

  @BindView(R.id.container)
  RelativeLayout uiContainer;

  @BindView(R.id.download)
  ImageView uiDownload;

  @BindView(R.id.download_bg)
  ImageView uiDownloadBg;

  @BindView(R.id.open)
  ImageView uiOpen;

  @BindView(R.id.files_count)
  TextView uiCount;

  @BindView(R.id.files_size)
  TextView uiSize;

  @BindView(R.id.progress)
  ProgressCircula uiProgress;

  /**
   * Rebuilt on every bind, so after recycling it refers to the current item's file; the click and
   * event handlers read this field instead of capturing it.
   */
  private MultiFileDownloader downloader;
  /**
   * Read by the stats calls in showLoading and onProgressStart; bind sets it before anything else.
   */
  private ScreenData.Element2 item;

  public DocumentsViewHolder(@NonNull View view) {
    super(view);
    // Registration follows window attachment so a detached row stops receiving events; the
    // isRegistered check matters because EventBus throws when the same subscriber registers twice.
    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        if (!EventBus.getDefault().isRegistered(DocumentsViewHolder.this)) {
          EventBus.getDefault().register(DocumentsViewHolder.this);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(DocumentsViewHolder.this);
      }
    });
  }

  public static DocumentsViewHolder create(ViewGroup parent) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rich_list_documents_view, parent, false);
    return new DocumentsViewHolder(v);
  }

  /**
   * A running download is checked first so a tap during it cancels; only when idle does a fully
   * cached file open its folder, otherwise permission is requested and the download starts.
   */
  private void onDownloadClick(View v) {
    if (downloader.isRunning()) {
      downloader.cancelAll();
    } else if (downloader.allFilesCached()) {
      downloader.openFolder();
    } else {
      downloader.requestPermissionAndDownload();
    }
  }

  /**
   * Repeats the cache check from bind after a download event so the icon flips to the open look or
   * back to the download look.
   */
  private void refreshState() {
    if (downloader.allFilesCached()) {
      showOpenable();
    } else {
      hideLoading();
    }
  }

  public void bind(ScreenData.Element2 item) {
    this.item = item;
    ScreenData.Padding padding = item.getPadding();
    if (padding != null) {
      // Padding values are dp, scaled by density and truncated, for example left 5 at density 1.5
      // gives 7 px.
      float density = itemView.getContext().getResources().getDisplayMetrics().density;
      uiContainer.setPadding(
          (int) (padding.getLeft() * density),
          (int) (padding.getTop() * density),
          (int) (padding.getRight() * density),
          (int) (padding.getBottom() * density)
      );
    } else {
      // Reset explicitly because a recycled holder would otherwise keep the previous item's
      // padding.
      uiContainer.setPadding(0, 0, 0, 0);
    }

    // Each item carries exactly one file, so the count text shows 1 and the downloader works on a
    // one-element list.
    List<ScreenData.FileLink> files = new ArrayList<>();
    files.add(item.getFile());

    downloader = new MultiFileDownloader(files, this);

    uiCount.setText(
        CountFormatter.formatDocumentsCount(itemView.getContext(), files.size())
    );
    uiSize.setText(
        CountFormatter.formatFileSize(itemView.getContext(), files)
    );
    // Starts at the same floor of 10 that setProgress keeps, hidden until the ring is shown.
    uiProgress.setProgress(10);
    uiProgress.setVisibility(View.GONE);

    if (downloader.allFilesCached()) {
      showOpenable();
    } else {
      hideLoading();
    }

    uiDownloadBg.setOnClickListener(this::onDownloadClick);
  }

  @Override
  public void showLoading() {
    // Reports the item's stats together with the error message, then shows the error dialog only
    // while the activity is not finishing.
    getBaseActivity().getSession().reportPayloadWithError(item.getStatsData(), itemView.getContext().getString(R.string.download_error_dialog_message));
    if (!getBaseActivity().isFinishing()) {
      new AlertDialog.Builder(itemView.getContext())
          .setTitle(R.string.download_error_dialog_title)
          .setMessage(R.string.download_error_dialog_message)
          .setNegativeButton(R.string.close, null)
          .show();
    }
  }

  @Override
  public void hideLoading() {
    uiDownload.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_download));
    uiOpen.setVisibility(View.GONE);
    uiProgress.setVisibility(View.GONE);
  }

  @Override
  public BaseActivity getBaseActivity() {
    // The row is inflated with the parent's context, which must be a BaseActivity or this cast
    // throws ClassCastException.
    return (BaseActivity) itemView.getContext();
  }

  @Override
  public void onProgressStart() {
    // Reports the stats, then switches to the open look one second later through the view's
    // message queue.
    getBaseActivity().getSession().reportPayload(item.getStatsData());
    itemView.postDelayed(this::showOpenable, 1000);
  }

  @Override
  public void onProgressEnd() {
    uiProgress.setProgress(100);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFileDownloadedEvent(SearchFilterState state) {
    // Any SearchFilterState triggers the recheck; the event's content is not read, and the
    // one-second delay runs on the main thread.
    itemView.postDelayed(() -> refreshState(), 1000);
  }

  @Override
  public void onProgressCancel() {
    // Clear icon with the progress ring visible and the open marker hidden.
    uiDownload.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_clear_white_24dp));
    uiOpen.setVisibility(View.GONE);
    uiProgress.setVisibility(View.VISIBLE);

    uiProgress.c();
  }

  /**
   * For example 4.5 gives 10, 10 gives 10 and 57.9 gives 57, since the cast truncates.
   */
  @Override
  public void setProgress(float p) {
    // never show less than 10 so the progress ring stays visible
    uiProgress.setProgress(p > 10 ? (int) p : 10);
  }

  public void showOpenable() {
    // Open look: file icon and open marker visible, progress ring hidden.
    uiDownload.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_file));
    uiOpen.setVisibility(View.VISIBLE);
    uiProgress.setVisibility(View.GONE);
  }
}
