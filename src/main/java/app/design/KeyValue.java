/*
 * Holds one mutable string key and value pair in public fields.
 */
package app.design;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
