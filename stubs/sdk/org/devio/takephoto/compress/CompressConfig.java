// Stand-in for TakePhoto 4 (org.devio.takephoto), which no registry here serves.
package org.devio.takephoto.compress;

import java.io.Serializable;

/**
 * The library's config also has setMaxPixel and compress-mode switches.
 */
public class CompressConfig implements Serializable {
    /** bytes */
    private int maxSize = 100 * 1024;
    /** longest side, px */
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }
}
