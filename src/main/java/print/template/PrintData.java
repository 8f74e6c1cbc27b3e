/*
 * Holds the finished printer command text that Printer.send writes out.
 */
package print.template;

public class PrintData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
