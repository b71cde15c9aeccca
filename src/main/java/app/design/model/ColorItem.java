/*
 * One option type serves both colour and width choices. Each builder sets only one of the two
 * fields, leaving the other 0, and marks as selected every entry equal to the current value.
 */
package app.design.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

//画笔的颜色或粗细选项
public class ColorItem {
    public int color;
    public int width;
    public boolean selected;

    private static final int[] DEFAULT_COLORS = {
            Color.BLACK, Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.GRAY, 0xFFFF8800
    };

    //颜色选项，colors 为空时用默认颜色；等于 selectedColor 的被选中
    public static List<ColorItem> buildColors(int[] colors, int selectedColor) {
        if (colors.length == 0) {
            // An empty array falls back to the eight defaults; with selectedColor Color.RED the
            // third default is selected.
            colors = DEFAULT_COLORS;
        }
        List<ColorItem> items = new ArrayList<>();
        for (int color : colors) {
            ColorItem item = new ColorItem();
            item.color = color;
            item.selected = color == selectedColor;
            items.add(item);
        }
        return items;
    }

    //粗细选项，等于 selectedWidth 的被选中
    public static List<ColorItem> buildWidths(int[] widths, int selectedWidth) {
        List<ColorItem> items = new ArrayList<>();
        for (int width : widths) {
            ColorItem item = new ColorItem();
            item.width = width;
            // Duplicate widths are each selected; no match leaves all entries unselected.
            item.selected = width == selectedWidth;
            items.add(item);
        }
        return items;
    }
}
