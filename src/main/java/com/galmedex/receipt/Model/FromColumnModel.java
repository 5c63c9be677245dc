/*
 * Holds one column-count option: its id, the count as text, and whether it is the chosen one.
 */
package com.galmedex.receipt.Model;

/**
 * A column-count choice of the item library (1 to 5).
 */
public class FromColumnModel {
    private int id;
    /**
     * The count is kept as text, for example "3", not as an int.
     */
    private String columnNum;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(String columnNum) {
        this.columnNum = columnNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
