package com.galmedex.receipt.Model;

/**
 * A form item type from the server; select marks the type chosen in the item library.
 */
public class FromTypeModel {
    private Long id;
    private String typeName;
    private boolean select;

    public Long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
