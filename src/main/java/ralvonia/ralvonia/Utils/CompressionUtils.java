/*
 * Decodes an image file into a bitmap reduced by a whole-number sample factor. compressImage then
 * re-encodes it as JPEG at falling quality until it is about 100 KB and decodes the result back.
 * The context serves only the toast shown when decoding fails.
 */
package ralvonia.ralvonia.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 把图片进行压缩的类
 */

public class CompressionUtils {

  private Context context;

  public CompressionUtils(Context context) {
    this.context = context;
  }

  public Bitmap getimage(String srcPath) {
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    //开始读入图片，此时把options.inJustDecodeBounds 设回true了
    newOpts.inJustDecodeBounds = true;
    // The bounds-only pass fills in outWidth and outHeight without allocating pixels.
    BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

    newOpts.inJustDecodeBounds = false;
    int w = newOpts.outWidth;
    int h = newOpts.outHeight;
    float hh = 720f;//高度上限720
    float ww = 1080f;//宽度上限1080
    //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
    int be = 1;//be=1表示不缩放
    if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
      // The truncated ratio becomes the sample size; for example, 4000x3000 gives 4000/1080 = 3.7,
      // so 3. An image 1000 wide and 1500 high gives 1500/720, so 2. A square image matches
      // neither branch and keeps 1.
      be = (int) (newOpts.outWidth / ww);
    } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
      be = (int) (newOpts.outHeight / hh);
    }
    // Keeps the sample size at least 1.
    if (be <= 0) {
      be = 1;
    }
    newOpts.inSampleSize = be;
    Bitmap bitmaps = BitmapFactory.decodeFile(srcPath, newOpts);
    return compressImage(bitmaps);
  }

  /**
   * 思路：
   * 1，首先进行质量压缩，将图片压缩待指定大小范围内，这里是100kb
   * 2，如果质量压缩失败，说明该图片比较特殊，那么压缩失败
   * 3，图片读不出来时返回null
   *
   * @param bitmap
   * @return
   */
  private Bitmap compressImage(Bitmap bitmap) {
    if (bitmap == null) {
      Log.e("TAg", "这个是空的。");
      Toast.makeText(context, "我是空", Toast.LENGTH_SHORT).show();
      return null;
    }
    int size = 100;//目标大小，单位kb
    int quality = 100;//质量压缩的比例
    ByteArrayOutputStream baos = new ByteArrayOutputStream();//这里的baos主要跟质量压缩有关，根据kb来压缩
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//进行质量压缩

    // Quality starts at 100 and falls by 10 each pass down to 0. Integer division lets up to
    // 100.99 KB pass, and output still above the limit at quality 0 is kept.
    while (baos.toByteArray().length / 1024 > size && quality >= 0) {//质量最低压到0
      baos.reset();//重置baos即让下一次从头开始
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按当前比例重新压缩
      quality = quality - 10;
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
    // The returned bitmap carries the JPEG quality loss but keeps the sampled pixel dimensions.
    bitmap = BitmapFactory.decodeStream(isBm, null, null);
    return bitmap;
  }
}
