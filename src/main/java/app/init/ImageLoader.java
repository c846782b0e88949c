/*
 * Loads an image URL into an ImageView with Glide, showing a default avatar drawable while loading
 * and a placeholder drawable if the load fails.
 */
package app.init;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braleno.taxipassenger.R;

public class ImageLoader {

    // 使用 Glide 加载图片
    public static void loadImage(ImageView imageView, String imageUrl) {
        // A null view is skipped, because its context is needed to start the load.
        if (imageView == null) {
            return;
        }
        Log.e("jsc", "-loadImage:" + imageUrl);
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.admin_img_defaultavatar) // 使用默认占位图
                        .error(R.drawable.admin_img_placeholder) // 加载失败时显示的图
                )
                .into(imageView);
    }
}
