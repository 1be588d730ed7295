// A small working replacement of the com.androidbuts.multispinnerfilter multi-select spinner's
// KeyPairBoolData (no registry here serves that library): one item with id, name and selection.
package com.androidbuts.multispinnerfilter;

public class KeyPairBoolData {
    private long id;
    private String name;
    private boolean selected;

    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override public String toString() { return name; }
}
