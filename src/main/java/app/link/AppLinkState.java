/*
 * Holds a label and an applink flag; toString prints "Applink" or "Unclassified", adding the label
 * in parentheses when it is not null.
 */
package app.link;

public class AppLinkState {
    public String label;
    public boolean applink;

    public AppLinkState(String label, boolean applink) {
        this.label = label;
        this.applink = applink;
    }

    @Override
    public String toString() {
        String classification = applink ? "Applink" : "Unclassified";
        return label != null ? classification + "(" + label + ")" : classification;
    }
}
