package com.talbebex.production.model;

/**
 * One work category chip: its name, its type code ("1" to "5", "7") and whether it is picked.
 */
public class CategoryModel {
    private String categoryName;
    private String categoryType;
    private boolean isselected;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
