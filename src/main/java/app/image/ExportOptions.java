/*
 * Mutable settings for encoding a bitmap: format, file name and extension, quality and pixel size.
 */
package app.image;

import android.graphics.Bitmap;

public final class ExportOptions {
    public Bitmap.CompressFormat format;
    public String fileName;
    public String extension;
    public int quality;
    public int width;
    public int height;
}
