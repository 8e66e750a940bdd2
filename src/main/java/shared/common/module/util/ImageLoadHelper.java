/*
 * Singleton that loads a URL or other Glide model into an ImageView. Glide.with ties the request
 * to that view's lifecycle.
 */
package shared.common.module.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadHelper {

    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, Object url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
