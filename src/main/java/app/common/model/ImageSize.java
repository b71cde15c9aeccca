/*
 * Mutable serializable width and height pair; ScreenUtils fills it with the screen size in pixels.
 */
package app.common.model;

import java.io.Serializable;

public class ImageSize implements Serializable {
    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
