/*
 * Holds a mosaic region parsed from a comma-separated width,height,position string.
 */
package app.design;

import java.io.Serializable;

//马赛克的宽、高和位置
public class Mosaic implements Serializable {
    public int width;
    public int height;
    public int position; //这三个字段的格式: width,height,position

    public static Mosaic parseMosaic(String value) {
        if(value == null || value.length() == 0) {
            return null;
        }
        if (!value.contains(",")) {
            return null;
        }
        Mosaic mosaic = new Mosaic();
        // For example 20,10,3 gives width 20, height 10 and position 3. Fewer than three parts
        // throw ArrayIndexOutOfBoundsException, non-numbers throw NumberFormatException, and extra
        // parts are ignored.
        String[] data = value.split(",");
        mosaic.width = Integer.parseInt(data[0]);
        mosaic.height = Integer.parseInt(data[1]);
        mosaic.position = Integer.parseInt(data[2]);

        return mosaic;
    }

    @Override
    public String toString() {
        return "Mosaic{" +
                "width=" + width +
                ", height=" + height +
                ", position=" + position +
                '}';
    }
}
