/*
 * Shows a set of downloadable images as a list row with an image count, a total size and one
 * button whose icon and action follow the download state. bind builds a MultiFileDownloader over
 * the item's links, which reports back through the ProgressView callbacks. It then picks the open
 * look or the download look from whether every file is cached. Tapping the button background
 * cancels a running download, opens the cached images in RichListImagesActivity with the item's
 * extra text, or asks for permission and downloads. While attached, the row listens on the default
 * EventBus and re-checks the cache a second after each SearchFilterState event.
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
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListImagesActivity;

public class ImagesViewHolder extends BaseViewHolder implements ProgressView {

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
   * Rebuilt on every bind, so after recycling it covers the current item's links; the click and
   * event handlers read this field.
   */
  private MultiFileDownloader downloader;
  /**
   * Read by the stats calls in showLoading and onProgressStart; bind sets it first.
   */
  private ScreenData.Element2 item;

  public ImagesViewHolder(@NonNull View view) {
    super(view);
    // Registration follows window attachment so a detached row stops receiving events; the
    // isRegistered check matters because EventBus throws on a second registration of the same
    // subscriber.
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        if (!EventBus.getDefault().isRegistered(ImagesViewHolder.this)) {
          EventBus.getDefault().register(ImagesViewHolder.this);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(ImagesViewHolder.this);
      }
    });
  }

  public static ImagesViewHolder create(ViewGroup parent) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rich_list_images_view, parent, false);
    return new ImagesViewHolder(v);
  }

  /**
   * Running is checked first so a tap during a download cancels it; when idle, a fully cached set
   * opens the image screen with the downloaded files, otherwise permission is requested and the
   * download starts.
   */
  private void onDownloadClick(ScreenData.Element2 item, View v) {
    if (downloader.isRunning()) {
      downloader.cancelAll();
    } else if (downloader.allFilesCached()) {
      RichListImagesActivity.start(itemView.getContext(), downloader.getFiles(), item.getExtraText());
    } else {
      downloader.requestPermissionAndDownload();
    }
  }

  /**
   * Repeats the cache check from bind after a download event so the icon flips to open or back to
   * download.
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
      // Padding values are dp, scaled by density and truncated, for example top 8 at density 2.75
      // gives 22 px.
      float density = itemView.getContext().getResources().getDisplayMetrics().density;
      uiContainer.setPadding(
          (int) (padding.getLeft() * density),
          (int) (padding.getTop() * density),
          (int) (padding.getRight() * density),
          (int) (padding.getBottom() * density)
      );
    } else {
      // Reset explicitly so a recycled holder drops the previous item's padding.
      uiContainer.setPadding(0, 0, 0, 0);
    }
    // Count and size below come from the same link list the downloader gets, so they describe
    // exactly the files it fetches.
    downloader = new MultiFileDownloader(item.getLinks(), this);

    uiCount.setText(
        CountFormatter.formatImagesCount(itemView.getContext(), item.getLinks().size())
    );
    uiSize.setText(
        CountFormatter.formatFileSize(itemView.getContext(), item.getLinks())
    );
    // Starts at the floor of 10 that setProgress keeps, hidden until the ring is shown.
    uiProgress.setProgress(10);
    uiProgress.setVisibility(View.GONE);

    if (downloader.allFilesCached()) {
      showOpenable();
    } else {
      hideLoading();
    }

    // The lambda captures this bind's item, while the downloader is read from the field at tap
    // time.
    uiDownloadBg.setOnClickListener(v -> onDownloadClick(item, v));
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
    // Any SearchFilterState triggers the recheck; its content is not read, and the delayed call
    // runs on the main thread.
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
   * For example 3 gives 10, 10 gives 10 and 72.6 gives 72, since the cast truncates.
   */
  @Override
  public void setProgress(float p) {
    // never show less than 10 so the progress ring stays visible
    uiProgress.setProgress(p > 10 ? (int) p : 10);
  }

  public void showOpenable() {
    // Open look: image icon and open marker visible, progress ring hidden.
    uiDownload.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_image));
    uiOpen.setVisibility(View.VISIBLE);
    uiProgress.setVisibility(View.GONE);
  }
}
