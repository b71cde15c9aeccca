/*
 * Wraps one public, mutable text value, which may be null.
 */
package app.common.model;

//文字贴纸的内容
public class TextInfo {
    public String text;

    public TextInfo(String text) {
        this.text = text;
    }
}
