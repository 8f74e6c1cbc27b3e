/*
 * Plain event holder with a string key, a value and an extra; RxBus subscribers receive only this
 * type.
 */
package app.shared;

public class KeyValueBox {

    public String key;
    public Object value;
    public Object extra;

    public KeyValueBox(String key) {
        this.key = key;
    }

    public KeyValueBox(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueBox(String key, Object value, Object extra) {
        this.key = key;
        this.value = value;
        this.extra = extra;
    }
}
