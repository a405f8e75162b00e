/*
 * Pages through a list of image files, one inflated photo layout per page, and uses the page view
 * itself as the ViewPager key object.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.List;

import ru.telralor.app.R;

public class ImagePagerAdapter extends PagerAdapter {

  /**
   * May be null, which getCount treats as zero pages.
   */
  private List<File> files;

  public ImagePagerAdapter(List<File> files) {
    this.files = files;
  }


  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return files == null ? 0 : files.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ViewGroup imageLayout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.item_rich_list_pager_image, container, false);

    AppCompatImageView img = imageLayout.findViewById(R.id.photo_view);

    File f = files.get(position);
    if (f.exists()) {
      // Decodes the whole file at full size on the calling thread; a file that cannot be decoded
      // yields null and leaves the image empty, as a missing file does.
      Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
      img.setImageBitmap(b);
    }

    // Added to the container here, removed again in destroyItem using the same view returned
    // below.
    container.addView(imageLayout, 0);

    return imageLayout;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // instantiateItem returns the page layout as the key, so the view equals its own key.
    return view.equals(object);
  }
}
