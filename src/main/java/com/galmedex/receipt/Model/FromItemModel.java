package com.galmedex.receipt.Model;

/**
 * A form item from the server; itemData is the JSON array text of its rows ([{"value":...}]).
 */
public class FromItemModel {
    private Long id;
    private String itemName;
    private Long itemType;
    private String itemTypeName;
    private String itemData;
    private Integer itemColumn;

    public Long getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public Long getItemType() {
        return itemType;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public String getItemData() {
        return itemData;
    }
}
