/*
 * Selectable option that pairs a type label with a select flag. The constructor sets both values,
 * and afterwards only the flag has a setter.
 */
package com.ralrovo.data.extra;

/**
 * 保险类型选项
 */
public class InsuranceType {
    boolean select;
    String type;

    public InsuranceType(boolean select, String type) {
        this.select = select;
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }
}
