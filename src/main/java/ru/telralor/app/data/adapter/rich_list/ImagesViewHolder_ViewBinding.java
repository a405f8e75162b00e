/*
 * Fills each @BindView field of an ImagesViewHolder with the view of the matching id inside
 * source; ButterKnife.bind in BaseViewHolder finds this class by the holder's class name and runs
 * it from the constructor. Every lookup is required, so a layout lacking one of these ids, or
 * holding a view of another type, fails with an exception that names the field.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hmomeni.progresscircula.ProgressCircula;

import ru.telralor.app.R;

public class ImagesViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public ImagesViewHolder_ViewBinding(ImagesViewHolder target, View source) {
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'uiContainer'", RelativeLayout.class);
    target.uiDownload = Utils.findRequiredViewAsType(source, R.id.download, "field 'uiDownload'", ImageView.class);
    target.uiDownloadBg = Utils.findRequiredViewAsType(source, R.id.download_bg, "field 'uiDownloadBg'", ImageView.class);
    target.uiOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'uiOpen'", ImageView.class);
    target.uiCount = Utils.findRequiredViewAsType(source, R.id.files_count, "field 'uiCount'", TextView.class);
    target.uiSize = Utils.findRequiredViewAsType(source, R.id.files_size, "field 'uiSize'", TextView.class);
    target.uiProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'uiProgress'", ProgressCircula.class);
  }

  @Override
  public void unbind() {
  }
}
